package app.binding;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one document row.
 */
public class UrlBuilder {

    public View deleteBtn;
    public TextView descriptionView;
    public TextView nameView;
    public View openView;
    public View waitingDeleteBtn;
    public View waitingDownloadBtn;
}

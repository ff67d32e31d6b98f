package app.binding;

import android.view.View;
import android.widget.TextView;

import app.dialog.GenericCallbackAdapter;

/**
 * The views of one document row.
 */
public class UrlBuilder {

    /** The delete icon, with the adapter that enables and disables it. */
    public GenericCallbackAdapter deleteBtn;
    public TextView descriptionView;
    public TextView nameView;
    public View openView;
    public View waitingDeleteBtn;
    public View waitingDownloadBtn;
}

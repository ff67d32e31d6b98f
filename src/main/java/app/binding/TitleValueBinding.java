package app.binding;

import android.view.View;

public class TitleValueBinding {
    public View titleView;
    public View valueView;
}

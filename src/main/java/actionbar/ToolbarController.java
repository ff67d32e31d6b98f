package actionbar;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * The action bar of a toolbar: the toolbar that shows its menus, and the window callback it
 * tells of them.
 */
public class ToolbarController {
    public Toolbar toolbar;
    public Window.Callback windowCallback;

    public ToolbarController(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }
}

package actionbar;

import android.view.Window;

/**
 * The action bar of a toolbar: the window callback it tells of its menus.
 */
public class ToolbarController {
    public Window.Callback windowCallback;

    public ToolbarController(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }
}

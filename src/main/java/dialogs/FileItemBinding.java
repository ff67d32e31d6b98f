package dialogs;

import android.view.View;

/**
 * Views of a one-button layout: its root, and the view that takes the clicks.
 */
public final class FileItemBinding {

    public final View root;
    public final View button;

    public FileItemBinding(View root, View button) {
        this.root = root;
        this.button = button;
    }
}

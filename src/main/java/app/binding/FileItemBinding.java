package app.binding;

import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;

/** The views of a document file row: its name and the row itself, which is the button. */
public final class FileItemBinding {
    public final TextViewStyleBase fileNameTV;
    public final WaitingButton root;

    public FileItemBinding(TextViewStyleBase fileNameTV, WaitingButton root) {
        this.fileNameTV = fileNameTV;
        this.root = root;
    }
}

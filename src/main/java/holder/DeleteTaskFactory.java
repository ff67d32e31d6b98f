package holder;

import com.velbevik.view.component.EditTextFrameLayout;

public class DeleteTaskFactory {
    public EditTextFrameLayout first;
    public EditTextFrameLayout second;
    public Object third;
}

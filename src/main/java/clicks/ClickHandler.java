package clicks;

import android.view.View;

/** A click on a view that a task made visible; kind names the task's action. */
public class ClickHandler implements View.OnClickListener {
    public final Object task;
    public final int kind;

    public ClickHandler(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}

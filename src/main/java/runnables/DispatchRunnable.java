package runnables;

import android.widget.EditText;

/**
 * A deferred step on a view, picked by kind: 1 puts the cursor of an EditText after the text
 * that was just set.
 */
public final class DispatchRunnable implements Runnable {

    private final Object target;
    private final Object argument;
    private final int kind;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            EditText editText = (EditText) target;
            int end = Math.min(String.valueOf(argument).length(), editText.length());
            editText.setSelection(end);
        }
    }
}

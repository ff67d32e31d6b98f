package results;

import androidx.activity.result.ActivityResultCallback;

/**
 * The result callback of a screen's settings launcher (kind 17: the trip screen). Coming back
 * from the settings needs no result: the screen reads the permission state again on resume.
 */
public class ResultCallbacks implements ActivityResultCallback<Object> {
    public final int kind;

    public ResultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
    }
}

package app.chat.viewmodel;

import androidx.lifecycle.f0_2;

import app.ui.BaseTask;

/**
 * Loads data off the main thread and hands it to the source that its screens observe.
 */
public abstract class ListLoadViewModel extends BaseTask {
    public final f0_2 target;

    public ListLoadViewModel(f0_2 target) {
        this.target = target;
    }

    @Override
    public void onPostExecute(Object result) {
        target.l(result);
    }
}

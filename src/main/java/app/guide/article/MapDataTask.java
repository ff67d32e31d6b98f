package app.guide.article;

import app.ui.BaseTask;
import viewmodel.BaseViewModel;

/**
 * A background job on a screen or model, chosen by kind: target is what the job works for, arg
 * its input.
 * Kind 9 loads a model: its process step runs off the main thread and the result is published
 * through the model on the main thread.
 */
public class MapDataTask extends BaseTask {
    public final Object target;
    public final Object host;
    public final Object arg;
    public final int kind;

    public MapDataTask(Object target, Object arg, int kind) {
        this.target = target;
        this.host = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 9: {
                BaseViewModel model = (BaseViewModel) target;
                return model.process(model.context, arg);
            }
            default:
                throw new IllegalStateException("MapDataTask kind " + kind + " is not written yet");
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 9:
                ((BaseViewModel) target).l(result);
                return;
            default:
        }
    }
}

package binding;

import app.ui.BaseTask;
import app.visit2.Visit;

/**
 * The background bind of one visit row: the holder it fills, the visit, the dispatcher that takes
 * the result on the main thread, and the kind of row (10 a day activity, 11 free text, 15 a
 * visit).
 */
public class BindTask extends BaseTask {
    public final Object holder;
    public final Visit visit;
    public final Object dispatcher;
    public final int kind;

    public BindTask(Object holder, Visit visit, Object dispatcher, int kind) {
        this.holder = holder;
        this.visit = visit;
        this.dispatcher = dispatcher;
        this.kind = kind;
    }
}

package callbacks;

import app.dispatch.LifecycleHelper;
import app.visit2.Visit;

public class ListSubmitCallback {
    public final int kind;

    public ListSubmitCallback(LifecycleHelper arg0, Visit arg1, int kind) {
        this.kind = kind;
    }
}

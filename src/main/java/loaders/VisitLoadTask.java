package loaders;

import android.content.Context;
import documents.VisitViewModel;

public class VisitLoadTask {
    public final int kind;

    public VisitLoadTask(VisitViewModel arg0, int arg1, Context arg2, int kind) {
        this.kind = kind;
    }
}

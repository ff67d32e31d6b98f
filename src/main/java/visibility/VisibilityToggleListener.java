package visibility;

import android.view.View;

public class VisibilityToggleListener {
    public final int kind;

    public VisibilityToggleListener(View arg0, int kind) {
        this.kind = kind;
    }
}

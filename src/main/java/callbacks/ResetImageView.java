package callbacks;

import app.transport.CruiseInfoFragment;

public class ResetImageView {
    public final int kind;

    public ResetImageView(CruiseInfoFragment arg0, int kind) {
        this.kind = kind;
    }
}

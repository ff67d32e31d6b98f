package callbacks;

import app.events.ImageCallback;
import app.transport.CruiseInfoFragment;

/** The cruise header's image callback: a cleared or failed load falls back to the default header. */
public class ResetImageView implements ImageCallback {
    public final CruiseInfoFragment fragment;
    public final int kind;

    public ResetImageView(CruiseInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean release() {
        if (fragment.getView() != null) {
            fragment.resetHeaderStyle();
        }
        return false;
    }

    @Override
    public void cancel() {
    }
}

package androidx.appcompat.widget;

import com.velbevik.view.travel.segment.transport.AddTransportFragment;

/**
 * A runnable posted to a form field; kind 12 brings the validate button of a transport form up to
 * date once the form is filled.
 */
public final class PendingAction implements Runnable {
    public final Object a;
    public final int b;

    public PendingAction(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final void run() {
        AddTransportFragment fragment = (AddTransportFragment) a;
        if (fragment.companyField != null) {
            fragment.updateValidateButton();
        }
    }
}

package androidx.appcompat.widget;

import android.os.ResultReceiver;

import androidx.media3.session.SessionResult;

import java.util.concurrent.Future;

import app.ui2.SubjectFilterFragment;

/**
 * A runnable whose job kind picks. With an owner: 2 lets the favorites switch of a subject filter
 * be used again once its toggle has settled. With a future and a receiver: 2 sends the session
 * result of the finished future to the receiver. The runnables of kinds 8 (a scheduled task's
 * cancel listener), 17 (a chat retry) and 20 (a conversation scroll) have no work of their own.
 */
public final class o1 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public o1(Object owner, int kind) {
        this(owner, null, kind);
    }

    public o1(Object first, Object second, int kind) {
        this.b = first;
        this.c = second;
        this.a = kind;
    }

    @Override
    public final void run() {
        switch (a) {
            case 2:
                if (c instanceof ResultReceiver) {
                    Object result;
                    try {
                        result = ((Future) b).get();
                    } catch (Exception e) {
                        result = new SessionResult(SessionResult.RESULT_ERROR_UNKNOWN);
                    }
                    if (result instanceof SessionResult) {
                        ((ResultReceiver) c).send(((SessionResult) result).resultCode, ((SessionResult) result).extras);
                    }
                    return;
                }
                SubjectFilterFragment fragment = (SubjectFilterFragment) b;
                if (fragment.favoriteSwitch != null) {
                    fragment.favoriteSwitch.setEnabled(true);
                }
                return;
            default:
                return;
        }
    }
}

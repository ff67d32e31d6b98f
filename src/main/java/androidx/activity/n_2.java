/*
 * Runs a queued Runnable on the next draw of the activity's decor view and later detaches itself.
 * execute stores the runnable and forces a redraw, g registers this object as a draw listener only
 * while c is false, and onDraw runs and clears the stored runnable. The listener removes itself by
 * posting this object as a Runnable, either after a draw once the q_2 reporter reads true, or on a
 * draw with nothing queued after deadline a, set 10000 ms after construction.
 */
package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import app.tasks.SyncTask;

public final class n_2 implements m_2, ViewTreeObserver.OnDrawListener, Runnable {
    public final ComponentActivity d;
    public Runnable b;
    // Whether the activity has reported itself fully drawn.
    public final q_2 e = new q_2();

    // Time after which the draw listener removes itself
    public final long a;
    public boolean c;

    public n_2(ComponentActivity componentActivity) {
        this.d = componentActivity;
        this.a = SystemClock.uptimeMillis() + 10000L;
        this.c = false;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.b = runnable;
        View decor = this.d.getWindow().getDecorView();
        // With the listener attached, invalidate on the main thread or postInvalidate from any
        // other thread forces a draw; otherwise a SyncTask is posted for the next animation frame.
        if (this.c) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decor.invalidate();
                return;
            }
            decor.postInvalidate();
            return;
        }
        decor.postOnAnimation(new SyncTask(this, 2));
    }

    @Override
    public final void g(View view) {
        if (!this.c) {
            this.c = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.b;
        if (runnable != null) {
            runnable.run();
            this.b = null;
            q_2 mFullyDrawnReporter = this.e;
            boolean reported;
            synchronized (mFullyDrawnReporter.a) {
                reported = mFullyDrawnReporter.b;
            }
            if (reported) {
                this.c = false;
                this.d.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > this.a) {
            this.c = false;
            this.d.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

/*
 * An Executor that posts each command to a Handler, so it runs later on that handler's Looper
 * thread in posting order. Once the looper has quit, post returns false and the command is dropped
 * without an error.
 */
package t3;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs each command on the handler's thread. */
public class t_2 implements Executor {
    public final Handler a;
    public final int b;

    public t_2(Handler handler, int kind) {
        this.a = handler;
        this.b = kind;
    }

    @Override
    public void execute(Runnable command) {
        a.post(command);
    }
}

package app.support;

import android.os.ResultReceiver;

import java.util.concurrent.Future;

/** Sends the outcome of a done future to a result receiver: code 0 on success, -1 on failure. */
public class o1 implements Runnable {
    public final Future<?> a;
    public final ResultReceiver b;
    public final int c;

    public o1(Future<?> future, ResultReceiver receiver, int kind) {
        this.a = future;
        this.b = receiver;
        this.c = kind;
    }

    @Override
    public void run() {
        int code = 0;
        try {
            com.google.common.util.concurrent.Futures.getDone(a);
        } catch (Exception e) {
            code = -1;
        }
        b.send(code, null);
    }
}

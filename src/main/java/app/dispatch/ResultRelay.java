package app.dispatch;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import processing.EdgeProcessor;
import processing.OutputSurface;

/**
 * Hands a result on. As an HTTP callback it relays to the callback it wraps (target). Kind 18 is
 * the result of linking a stream edge's surface: the output surface goes to the processor of the
 * holder that linked it (owner, a TaskHolder of kind 12); a failure is logged.
 */
public class ResultRelay implements Callback, FutureCallback<Object> {
    public final Object owner;
    public final Object target;
    public final boolean flag;
    public final int kind;

    public ResultRelay(Object owner, Object target, boolean flag, int kind) {
        this.owner = owner;
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((Callback) target).onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ((Callback) target).onResponse(call, response);
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 18) {
            ((EdgeProcessor) ((TaskHolder) owner).primary).onOutputSurface((OutputSurface) result);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (kind == 18) {
            Log.w("StreamEdge", "Failed to send the output surface.", t);
        }
    }
}

package app.location.token;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnTokenCanceledListener;

/** The cancellation token of a single location request; nothing cancels it but the request's end. */
public class LocationCancelToken extends CancellationToken {
    private final CancellationToken token = new CancellationTokenSource().getToken();

    @Override
    public boolean isCancellationRequested() {
        return token.isCancellationRequested();
    }

    @Override
    public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
        return token.onCanceledRequested(listener);
    }
}

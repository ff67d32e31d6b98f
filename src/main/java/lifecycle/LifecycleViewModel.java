package lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import org.json.JSONObject;
import app.loader.ActiveObserver;

/**
 * Carries the parameters of the link the app was opened with.
 */
public final class LifecycleViewModel extends ActiveObserver {

    /** Observes the link parameters for the lifetime of the activity. */
    public final void subscribe(LifecycleOwner owner, Observer observer) {
        e(owner, observer);
    }

    /** Hands on the parameters of the link the app was opened with. */
    public final void onDeepLinkParams(JSONObject params) {
        i(params);
    }
}

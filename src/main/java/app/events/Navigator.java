package app.events;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * The screen event bus. Screens post a MessageEvent code (a screen to open, a result, a change)
 * and the observers subscribed through LifecycleHelper react to it while their screen is started.
 * An observer only receives events posted after it subscribed.
 */
public class Navigator extends ViewModel {
    private static final MutableLiveData<MessageEvent> EVENTS = new MutableLiveData<>();

    public static LiveData<MessageEvent> events() {
        return EVENTS;
    }

    public static void post(int code) {
        publish(new MessageEvent(code));
    }

    public static void publish(MessageEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EVENTS.setValue(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> EVENTS.setValue(event));
        }
    }

    /** Subscribes observer for the lifetime of owner (for good when owner is null). */
    public static Observer<MessageEvent> subscribe(final Observer observer, LifecycleOwner owner) {
        final long since = MessageEvent.lastSequence();
        Observer<MessageEvent> wrapper = event -> {
            if (event != null && event.sequence > since) {
                observer.onChanged(event);
            }
        };
        if (owner != null) {
            EVENTS.observe(owner, wrapper);
        } else {
            EVENTS.observeForever(wrapper);
        }
        return wrapper;
    }

    public static void unsubscribe(Observer<MessageEvent> wrapper) {
        if (wrapper != null) {
            EVENTS.removeObserver(wrapper);
        }
    }

    public void dispatch(MessageEvent event) {
        publish(event);
    }

    public void sendEvent(MessageEvent event) {
        publish(event);
    }

    public static void dispatch(int code, FragmentActivity activity) {
        post(code);
    }

    public static void show(int code, FragmentActivity activity) {
        post(code);
    }
}

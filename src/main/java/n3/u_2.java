package n3;

import android.os.Handler;
import android.os.Looper;

/** Media3's Clock, as far as handlers go: a makes a handler on a looper. */
public interface u_2 {
    w_2 a(Looper looper, Handler.Callback callback);
}

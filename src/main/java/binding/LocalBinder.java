package binding;

import android.os.Binder;

/** The binder a bound service hands to its clients in the same process. */
public class LocalBinder extends Binder {
}

package app.dispatch2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** A cascading popup: the menus it shows (ShownMenu) and the handler that delays submenu steps. */
public class RegisterFragment {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
}

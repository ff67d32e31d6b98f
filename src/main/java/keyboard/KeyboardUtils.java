package keyboard;

import android.os.IBinder;
import androidx.fragment.app.FragmentActivity;

public class KeyboardUtils {
    public static Object hideSoftInput(IBinder arg0, int arg1, FragmentActivity arg2) {
        return null;
    }
}

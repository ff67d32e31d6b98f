/*
 * The constructor takes a context, int and string but stores none.
 */
package wifi;

import android.content.Context;

public class FreeWiFiData {
    public FreeWiFiData(Context arg0, int arg1, String arg2) {
    }
}

package androidx.credentials.playservices;

import android.app.Activity;

/**
 * The credentials screen under the name its callers read; c is the flag value they read.
 */
public class HiddenActivity extends Activity {
    public static int c;
}

package browser;

import android.os.Bundle;

/**
 * The arguments of a browser dialog: its request code, the content (the text shown when there is
 * no address) and the address. The other values set display options that this dialog does not
 * offer.
 */
public class BrowserArgs {
    public static final String KEY_REQUEST_CODE = "browser_request_code";
    public static final String KEY_CONTENT = "browser_content";
    public static final String KEY_URL = "browser_url";

    public static Bundle create(int requestCode, String content, boolean a2, String url, String a4, boolean a5,
            int a6, String a7, boolean a8, int a9, boolean a10, boolean a11, String a12, boolean a13) {
        Bundle args = new Bundle();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_URL, url);
        return args;
    }
}

package fontrequest;

import android.net.Uri;

/**
 * One font that a font request returned: where it lies and the request's result code (0 is OK).
 */
public class FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}

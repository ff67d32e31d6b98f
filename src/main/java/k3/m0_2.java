package k3;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/**
 * media3's ParserException under its short name: a is the malformed-container form.
 */
public class m0_2 extends ParserException {

    public m0_2(String message, Throwable cause) {
        super(message, cause, true, C.DATA_TYPE_MEDIA);
    }

    public static m0_2 a(Throwable cause, String message) {
        return new m0_2(message, cause);
    }
}

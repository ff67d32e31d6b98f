package androidx.datastore.preferences.protobuf;

import java.io.IOException;

/**
 * The exception of a payload that can not be parsed.
 */
public class i0_2 extends IOException {
    public i0_2(String description) {
        super(description);
    }
}

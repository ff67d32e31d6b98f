package w3;

import java.io.IOException;

/** A DRM key or provisioning request that failed. */
public class w_2 extends IOException {
    public w_2(Throwable cause) {
        super(cause);
    }
}

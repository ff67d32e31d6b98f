package k3;

import java.util.UUID;

import androidx.media3.common.C;

/** DRM scheme UUIDs of media3's C: c ClearKey, e PlayReady. */
public class f_2 {
    public static final UUID c = C.CLEARKEY_UUID;
    public static final UUID e = C.PLAYREADY_UUID;
}

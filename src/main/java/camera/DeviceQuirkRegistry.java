package camera;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

import java.util.ArrayList;

/**
 * The flaws known of this device; none are known here.
 */
public final class DeviceQuirkRegistry {
    public static final Quirks quirks = new Quirks(new ArrayList<Quirk>());

    private DeviceQuirkRegistry() {
    }
}

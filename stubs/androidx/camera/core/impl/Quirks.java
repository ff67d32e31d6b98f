// Stand-in for CameraX's Quirks (androidx.camera is not served here): the flaws known of a device;
// a tells whether one of the given kind is among them, get gives it.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class Quirks {
    public final List<Quirk> quirks;

    public Quirks(List<Quirk> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public boolean a(Class<? extends Quirk> kind) {
        return get(kind) != null;
    }

    public <T extends Quirk> T get(Class<T> kind) {
        for (Quirk quirk : quirks) {
            if (quirk.getClass() == kind) {
                return kind.cast(quirk);
            }
        }
        return null;
    }
}

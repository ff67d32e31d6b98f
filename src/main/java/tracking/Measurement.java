package tracking;

import android.location.Location;

/**
 * Something that follows the user's position, such as a marker of the augmented-reality view.
 */
public interface Measurement {

    void onLocationChanged(Location location);
}

package travels;

import androidx.fragment.app.Fragment;

/**
 * What the trip rows of a travel list call back: the screen that shows them, and the choice of a
 * travel by its position.
 */
public abstract class TravelAdapter {

    public Fragment fragment;

    public abstract void onTravelSelected(int position);
}

/*
 * Supplies a new SkMapFragment each time the base class asks createMapFragment for its map
 * fragment.
 */
package app.callback2;

import app.map.offline.BaseMapFragment2;
import app.map.offline.BaseMapFragment;

public class SkMapFragmentFactory extends BaseMapFragment
{

    @Override
    public final BaseMapFragment2 createMapFragment()
    {
        return new SkMapFragment();
    }
}

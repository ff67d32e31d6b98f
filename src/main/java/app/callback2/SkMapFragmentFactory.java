package app.callback2;

import app.map.offline.HostedMapFragment;
import app.map.offline.MapHostFragment;

/**
 * Supplies a new SkMapFragment each time the host asks for one.
 */
public class SkMapFragmentFactory extends MapHostFragment
{

    @Override
    public final HostedMapFragment createMapFragment()
    {
        return new SkMapFragment();
    }
}

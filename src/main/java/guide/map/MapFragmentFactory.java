/*
 * Supplies a new SkMapFragment each time a map fragment is requested.
 */
package guide.map;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class MapFragmentFactory extends BaseMapFragment {

	@Override
	public final BaseMapFragment2 createMapFragment() {
		return new SkMapFragment();
	}

}

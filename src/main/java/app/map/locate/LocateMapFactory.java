/*
 * Supplies LocateSkMapFragment as this screen's map through createMapFragment.
 */
package app.map.locate;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class LocateMapFactory extends BaseMapFragment {

  @Override
  public final BaseMapFragment2 createMapFragment() {
    return new LocateSkMapFragment();
  }

}

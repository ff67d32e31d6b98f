package airport.map;

import com.velbevik.view.map.explorer.ExplorerMapFragment;

/** The map of an airport guide: the explorer map of the guide's places. */
public class AirportMapFragment extends ExplorerMapFragment {

}

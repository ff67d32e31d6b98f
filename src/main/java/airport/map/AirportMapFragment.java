package airport.map;

import androidx.fragment.app.Fragment;

public class AirportMapFragment {

}

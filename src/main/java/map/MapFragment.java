package map;

import androidx.fragment.app.Fragment;

/** The map screen whose location request (code 724) TaskDispatcher kind 8 starts. */
public class MapFragment extends Fragment {
}

package app.tripinfo;

import androidx.fragment.app.Fragment;

/**
 * A page of GuidePagerAdapter. Nothing in the app creates that adapter, so the page shows
 * nothing of its own.
 */
public class DetailFragment extends Fragment {
}

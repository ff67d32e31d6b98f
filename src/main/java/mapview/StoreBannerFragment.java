package mapview;

import androidx.fragment.app.Fragment;

/** Holds the store banner, shown until the guide is unlocked. */
public class StoreBannerFragment extends Fragment {
}

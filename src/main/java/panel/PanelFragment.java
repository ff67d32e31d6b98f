package panel;

import androidx.fragment.app.Fragment;

/** A fragment showing a panel that PanelTask fills on the UI thread. */
public class PanelFragment extends Fragment {
}

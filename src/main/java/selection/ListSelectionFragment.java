package selection;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

/**
 * A list fragment whose selected position is saved in UserPrefs under selectionKey(); SyncTask
 * kind 23 scrolls back to it once and forgets it.
 */
public abstract class ListSelectionFragment extends Fragment {
    public RecyclerView.Adapter adapter;
    public StickyListHeadersRecyclerGridView listView;

    public abstract String selectionKey();
}

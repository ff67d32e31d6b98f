package guides;

import androidx.fragment.app.Fragment;

/**
 * A screen that waits for a sync work (TaggedObserver kind 0) and keeps the text that the work's
 * observer hands over once the work has succeeded.
 */
public class SyncFragment extends Fragment {

    public String result;

    public void saveResult(String result) {
        this.result = result;
    }
}

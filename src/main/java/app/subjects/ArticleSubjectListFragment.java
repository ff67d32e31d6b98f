package app.subjects;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** The articles of one subject; the list it is handed is cut to the entries it can show. */
public class ArticleSubjectListFragment extends Fragment {

    /** Drops, in place, the entries that cannot be shown (missing ones). */
    public void filterVisible(ArrayList items) {
        if (items != null) {
            items.removeIf(item -> item == null);
        }
    }
}

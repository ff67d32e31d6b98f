package searchscreen;

import androidx.fragment.app.Fragment;

import searchdata.SearchViewModel;

/** A search screen whose query goes to its search view model. */
public class SearchFragment extends Fragment {
    public SearchViewModel lifecycleHelper;
}

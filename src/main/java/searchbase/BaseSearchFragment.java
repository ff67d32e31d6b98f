package searchbase;

import searchdata.SearchViewModel;
import android.content.Context;
public class BaseSearchFragment<T, U> {
    public Object delayer;
    public String searchText;
    public SearchViewModel viewModel;

    public Context getContext() {
        return null;
    }
}

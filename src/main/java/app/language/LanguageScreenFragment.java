/*
 * Full-screen variant of the language list, keyed by a CountryCode built from the "langKey"
 * argument and fed by a LanguageListLoader. Once the view exists it starts a MapDataTask on the
 * loader's repository for that code, and a tapped LanguageItem's locale goes to the nearest
 * LanguageListener before the fragment dismisses.
 */
package app.language;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dialogs3.GenericListFragment;
import app.country.CountryListAdapter;
import app.guide.utils.GuideUtilsKt;
import viewmodel.BaseViewModel;
import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import util.locale.CountryCode;
import util.locale.LanguageListLoader;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;

public class LanguageScreenFragment extends
        GenericListFragment<CountryCode, LanguageItem, ArrayList<LanguageItem>, LanguageListLoader, CountryListAdapter, RecyclerView> {

    @Override
    public final Object getExtraArg() {
        getActivity();
        final String arg = GuideUtilsKt.getStringOrDefault("langKey", "", getArguments());
        // Wraps the same "langKey" string that onViewCreated reads, so the list and the background
        // task use one code.
        return new CountryCode(arg);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        final String arg = GuideUtilsKt.getStringOrDefault("langKey", "", getArguments());
        final CountryCode countryCode = new CountryCode(arg);
        // The task is queued on AppExecutors with the repository cast to BaseViewModel, the code
        // and 9, only after super.onViewCreated has run.
        final BaseViewModel repository = (BaseViewModel) viewModel.repository;
        AppExecutors.execute(new MapDataTask(repository, countryCode, 9));
    }

    @Override
    public final boolean usesActivityScope() {
        return false;
    }

    @Override
    public final Class getViewModelClass() {
        return LanguageListLoader.class;
    }

    @Override
    public final BaseListAdapter createAdapter(Consumer2 consumer) {
        // Passes false where LanguageDialogFragment passes true; this fragment is the tap
        // consumer.
        return new CountryListAdapter(false, (GenericListFragment) consumer);
    }

    @Override
    public final void accept(Object obj) {
        final LanguageItem item = (LanguageItem) obj;
        if (getParentFragment() instanceof LanguageListener) {
            ((LanguageListener) getParentFragment()).onLanguageSelected(item.locale);
        } else if (getActivity() instanceof LanguageListener) {
            ((LanguageListener) getActivity()).onLanguageSelected(item.locale);
        }

        dismiss();
    }
}

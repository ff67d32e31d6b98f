/*
 * Shows a list of language items loaded by a CountryListLoader and closes once one is picked. The
 * "langKey" argument is handed over as the extra argument, and accept, called with the tapped
 * LanguageItem, passes its locale to the nearest LanguageListener before dismissing.
 */
package app.language;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dialogs3.GenericListFragment;
import app.country.CountryListAdapter;
import app.guide.utils.GuideUtilsKt;
import util.locale.CountryListLoader;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;

public class LanguageDialogFragment extends GenericListFragment<String, LanguageItem, ArrayList<LanguageItem>,
        CountryListLoader, CountryListAdapter, RecyclerView> {

    @Override
    public final Object getExtraArg() {
        return GuideUtilsKt.getStringOrDefault("langKey", "", getArguments());
    }

    @Override
    public final boolean usesActivityScope() {
        return false;
    }

    @Override
    public final Class getViewModelClass() {
        return CountryListLoader.class;
    }

    @Override
    public final BaseListAdapter createAdapter(Consumer2 consumer) {
        // The fragment itself is the consumer that receives taps; true is the flag that
        // LanguageScreenFragment sets to false.
        return new CountryListAdapter(true, (GenericListFragment) consumer);
    }

    @Override
    public final void accept(Object obj) {
        final LanguageItem item = (LanguageItem) obj;
        // A listening parent fragment wins over the activity; when neither listens the choice is
        // dropped, yet the dialog still dismisses.
        if (getParentFragment() instanceof LanguageListener) {
            ((LanguageListener) getParentFragment()).onLanguageSelected(item.locale);
        } else if (getActivity() instanceof LanguageListener) {
            ((LanguageListener) getActivity()).onLanguageSelected(item.locale);
        }
        dismiss();
    }
}

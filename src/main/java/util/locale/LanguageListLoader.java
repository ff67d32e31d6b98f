/*
 * Lists the app languages read from the trip database as LanguageItems with ids from 1, selecting
 * the language whose code equals the CountryCode argument's code ignoring case.
 * shouldRefreshOnLoad returns false.
 */
package util.locale;

import android.app.Application;
import android.content.Context;

import app.guide.store.TripDatabase;
import app.language.LanguageItem;
import app.poi3.GuideQueries;

import viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageListLoader extends AppViewModel {

    public LanguageListLoader(Application application) {
        super(application);
    }

    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    @Override
    public final Object execute(final Context context, final Object arg) {

        final CountryCode countryInfo = (CountryCode) arg;
        final ArrayList<LanguageItem> items = new ArrayList<>();

        try {
            final ArrayList<String> languages = GuideQueries.getAppLanguages(TripDatabase.getInstance(context));

            int id = 1;
            for (String lang : languages) {
                // A null argument selects nothing; code "de" selects the language "de" or "DE".
                final LanguageItem item = new LanguageItem(id++, new Locale(lang), (countryInfo != null) && lang.equalsIgnoreCase(countryInfo.code));
                items.add(item);
            }
        } catch (final Exception ignored) {
        }
        // A failed query returns an empty or partial list rather than throwing.
        return items;
    }
}

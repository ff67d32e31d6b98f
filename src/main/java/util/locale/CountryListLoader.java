/*
 * Builds one LanguageItem per ISO country code, marks as selected the country matching the
 * requested code or the device's country, and sorts the list by display country name through
 * ValueMapper mode 0.
 */
package util.locale;

import android.app.Application;
import android.content.Context;

import app.language.LanguageItem;
import app.util2.AppUtils;

import viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class CountryListLoader extends AppViewModel {

    public CountryListLoader(Application application) {
        super(application);
    }

    @Override
    public final Object execute(final Context context, Object arg) {

        final String defaultCode = (String) arg;
        final ArrayList<LanguageItem> items = new ArrayList<>();

        try {
            // The argument is a code string; AppUtils.nonNullOr picks between it and the device
            // locale's country.
            final String countryCode = AppUtils.nonNullOr(defaultCode, Locale.getDefault().getCountry());

            final String[] countries = Locale.getISOCountries();
            // Ids follow ISO list order starting at 1 and are assigned before sorting, so they
            // don't match display order.
            int id = 1;
            for (String country : countries) {
                final Locale locale = new Locale("", country);
                final LanguageItem item = new LanguageItem(id++, locale, countryCode.equalsIgnoreCase(locale.getCountry()));
                items.add(item);
            }
            items.sort(Comparator.comparing(new ValueMapper(0)));
        } catch (final Exception e) {
        }
        // After a failure the items built so far are returned, possibly unsorted.
        return items;
    }
}

/*
 * Shows one LanguageItem as a grey text label plus a check toggle. The constructor looks up both
 * views and sets the label colour once. setItem and bind both end in bind, which stores the item,
 * recomputes the label text and syncs the toggle with item.selected.
 */
package app.country;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import compat.ColorCompat;
import app.language.LanguageItem;
import ui.list.Consumer2;
import ui.list.Identifiable;
import app.util2.AppUtils;

import org.apache.commons.text.WordUtils;

/**
 * List row showing a locale's country or language name,
 * with a toggle that is only visible while the row is checked.
 */
public final class CountryViewHolder extends BaseViewHolder {
    /**
     * True shows the locale's display country; false shows its language name as written in that
     * same language.
     */
    public final boolean useCountryName;
    public final TextView label;
    public final ToggleButton checkToggle;

    public CountryViewHolder(boolean useCountryName, View view, Consumer2 clickConsumer) {
        super(view, clickConsumer);
        this.useCountryName = useCountryName;
        this.label = view.findViewById(R.id.itemBtn1);
        this.label.setTextColor(ColorCompat.getColor(view.getContext(),
                R.color.darkGreyColor));
        this.checkToggle = view.findViewById(R.id.checkItemToggle);
    }

    /**
     * Any Identifiable other than a LanguageItem makes the cast throw ClassCastException.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final void setItem(Identifiable facade) {
        bind((LanguageItem)facade);
    }

    public final void bind(LanguageItem item) {
        this.item = item;
        // The language branch maps null to an empty string, lowercases, then capitalizes each
        // word, so for an English locale "English" becomes "english" and is shown as "English".
        String string = useCountryName
                       ? item.locale.getDisplayCountry()
                       : WordUtils.capitalize(AppUtils.nonNullOr(item.locale
                        .getDisplayLanguage(item.locale), "")
                        .toLowerCase());
        label.setText(string);

        boolean checked = item.selected;
        checkToggle.setChecked(checked);
        // INVISIBLE rather than GONE keeps the toggle's space, so the label has the same width
        // whether the row is checked or not.
        checkToggle.setVisibility(checked
                                  ? View.VISIBLE
                                  : View.INVISIBLE);
    }

}

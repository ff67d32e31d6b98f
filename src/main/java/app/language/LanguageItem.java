/*
 * Value for one row of the language list: a numeric id, a locale and whether the row is selected.
 */
package app.language;

import java.util.Locale;
import java.util.Objects;

import ui.list.Identifiable;

public final class LanguageItem implements Identifiable {
    public final int languageId;
    public final Locale locale;
    public final boolean selected;

    public LanguageItem(int languageId, Locale locale, boolean selected) {
        this.languageId = languageId;
        this.locale = locale;
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashCode use only locale and selected, so two items with different ids but
        // the same locale and state are equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final LanguageItem other = (LanguageItem) obj;
        return this.selected == other.selected && locale.equals(other.locale);
    }

    @Override
    public final int getId() {
        return languageId;
    }

    @Override
    public final boolean areContentsTheSame(Object other) {
        // Applies the same locale-and-selected test as equals; the argument must be non-null
        // because getClass is called on it.
        if (LanguageItem.class == other.getClass()) {
            final LanguageItem item = (LanguageItem) other;
            return this.selected == item.selected && locale.equals(item.locale);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(locale, selected);
    }
}

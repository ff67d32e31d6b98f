package cabins;

import android.content.Context;

/** The cabin category of a cruise booking as the traveller list shows it. */
public final class CabinCategories {
    private CabinCategories() {
    }

    /** The category code with its words capitalised ("balcony_suite" gives "Balcony Suite"). */
    public static String getLabel(Context context, String code) {
        if (code == null || code.trim().isEmpty()) {
            return "";
        }
        StringBuilder label = new StringBuilder();
        for (String word : code.trim().replace('_', ' ').split("\\s+")) {
            if (label.length() > 0) {
                label.append(' ');
            }
            label.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(java.util.Locale.ROOT));
        }
        return label.toString();
    }
}

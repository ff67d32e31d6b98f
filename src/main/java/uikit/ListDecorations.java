package uikit;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.SectionSpacingDecoration;

/** Spacing between the rows of a list. */
public class ListDecorations {

    /**
     * Adds vertical spacing of 16 dp between the rows, and 40 dp after the last row of the types
     * that keep their own last spacing; spacingType picks the first-row and last-row rules.
     */
    public static void addSpacing(RecyclerView list, Resources resources, boolean skipHeaders, int spacingType) {
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        int lastItemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, resources.getDisplayMetrics());
        list.addItemDecoration(new SectionSpacingDecoration(skipHeaders, spacingType, lastItemSpacing, spacing));
    }
}

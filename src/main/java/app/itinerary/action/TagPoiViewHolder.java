/*
 * Supplies fillTags, which rebuilds a FlexboxLayout of tag chips from encoded strings, and a
 * no-argument constructor for subclasses. Being a TagPoiViewHolder is what makes the base
 * isSpecialFavorite return true.
 */
package app.itinerary.action;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.view.component.CircleIconTextView;

import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;

import java.util.List;

public abstract class TagPoiViewHolder extends PoiDetailViewHolder {
    /**
     * Each tag is split on "---###---". Blank tags and those with fewer than four parts are
     * skipped; part 3 is the label and part 2 the color, with 0 as the fallback. Example:
     * "a---###---b---###---#FF0000---###---Museum" gives a chip labelled Museum whose color is
     * parsed from #FF0000. Returns whether any chip was added; otherwise the layout is hidden.
     */
    public static boolean fillTags(final FlexboxLayout tagsLL, final List tags) {
        if (tagsLL != null) {
            // Old chips are removed first so a recycled row never shows the previous row's tags.
            if (tagsLL.getChildCount() > 0) {
                tagsLL.removeAllViews();
            }
            if (AppUtils.isEmptyList(tags)) {
                tagsLL.setVisibility(View.GONE);
                return false;
            }
            for (Object object : tags) {
                final String tag = (String) object;
                if (AppUtils.isBlank(tag)) continue;

                final String[] tags2 = tag.split("---###---");
                if (tags2.length < 4) continue;
                final String tag_name = AppUtils.nonNullOr(tags2[3], "");
                final CircleIconTextView inflate = (CircleIconTextView) GuideUtilsKt.inflateLayoutInto(tagsLL, R.layout.guide_browser_list_activity_tip_row_new_tag);
                inflate.setText(tag_name);
                final int tag_color = AppUtils.parseColorOr(0, tags2[2]);
                inflate.setBackgroundColor(tag_color);
                tagsLL.addView(inflate);
            }
            // Even with a non-empty list, the layout is hidden if every entry was skipped.
            tagsLL.setVisibility(tagsLL.getChildCount() > 0 ? View.VISIBLE : View.GONE);

            // if tags available, show background color.
            return tagsLL.getChildCount() > 0;
        }
        // A null layout returns false.
        return false;
    }

    protected TagPoiViewHolder() {
        super(0, 0, false, false, false, false, null, null);
    }
}

/*
 * Binds a guide list row from a DiffItem: the label becomes the title and the tag becomes the icon
 * glyph. The font and colour of the glyph are chosen from the item's category and sort order. Taps
 * go to a ClickHandler built with this holder, the owner and code 19.
 */
package app.guide.rows;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.diff3.DiffItem;
import app.guide3.GuideGeofenceToggle;
import app.transport.ClickHandler;
import app.util2.FontCache;

public final class GuideRowViewHolder extends CardRowHolder {
    public final TextView title;
    public final TextView icon;
    public int sortOrder;
    public String category;

    public GuideRowViewHolder(View topView, GuideGeofenceToggle owner) {
        super(topView);
        this.title = (TextView) topView.findViewById(R.id.guideRowTitleTV);
        this.icon = topView.findViewById(R.id.guideRowIconTV);
        icon.setBackgroundColor(Color.TRANSPARENT);
        topView.setOnClickListener(new ClickHandler(this, owner, 19));
    }
    @Override
    public void bind(DiffItem item) {
        super.bind(item);
        category= item.subtitle;
        sortOrder=item.offset;
        final String icon=item.tag;
        //subject mini icon
        this.icon.setText(icon);
        // The four ancillary categories, matched case-insensitively, use the ancillaries icon
        // font; every other category, including a null one, uses the subjects font.
        if("ancillary".equalsIgnoreCase(category)||
           "ancillary_article_list".equalsIgnoreCase(category)||
           "ancillary_article".equalsIgnoreCase(category)||
           "ancillary_article_category".equalsIgnoreCase(category)) {
            this.icon.setTypeface(FontCache.getAncillariesFont(itemView.getContext()));
        }else{
            this.icon.setTypeface(FontCache.getSubjectsFont(itemView.getContext()));
        }
        if(!"ancillary".equalsIgnoreCase(category)) {
            // Only plain "ancillary" always takes item.depth; every other category uses item.group
            // below 900000 and item.depth from 900000 upward, so an offset of 899999 takes group
            // and 900000 takes depth.
            if(sortOrder<900000){
                this.icon.setTextColor(item.group);
            }else{
                this.icon.setTextColor(item.depth);
            }
        }else{
            this.icon.setTextColor(item.depth);
        }
        this.title.setText(item.label);
    }
}

/*
 * Shows a last-update row: the icon glyph and its colour come from the item's tag and depth, and
 * the item's label fills lastUpdateTV.
 */
package app.guide.rows;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.diff3.DiffItem;
import app.guide3.GuideGeofenceToggle;
import app.util2.FontCache;

public final class LastUpdateViewHolder extends CardRowHolder {
    public final TextView lastUpdate;
    public final TextView icon;
    public LastUpdateViewHolder(View topView, GuideGeofenceToggle owner) {
        super(topView);
        this.lastUpdate = topView.findViewById(R.id.lastUpdateTV);
        icon = (TextView) topView.findViewById(R.id.guideRowIconTV);
        icon.setBackgroundColor(Color.TRANSPARENT);
        icon.setTypeface(FontCache.getAncillariesFont(topView.getContext()));
        // A tap uses GuideClickListener kind 1, the path that checks connectivity, pending work
        // and storage before it opens the download dialog.
        topView.setOnClickListener(new GuideClickListener(owner, 1));
    }

    @Override
    public void bind(DiffItem item) {
        super.bind(item);
        String icon = item.tag;
        this.icon.setText(icon);
        this.icon.setTextColor(item.depth);
        lastUpdate.setText(item.label);
    }
}

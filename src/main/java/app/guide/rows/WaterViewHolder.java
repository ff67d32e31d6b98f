/*
 * Looks up the four TextViews of a water row: the title, the icon, and a glyph and a text for the
 * water type. No content or listeners are set here.
 */
package app.guide.rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

public final class WaterViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleName;
    public final TextView icon;
    public final TextView waterTypeIcon;
    public final TextView waterType;

    public WaterViewHolder(View topView) {
        super(topView);
        this.titleName = (TextView) topView.findViewById(R.id.titleNameTV);
        this.icon = (TextView) topView.findViewById(R.id.iconTV);
        this.waterTypeIcon = (TextView) topView.findViewById(R.id.waterTypeIconTV);
        this.waterType = (TextView) topView.findViewById(R.id.waterTypeTV);
    }
}

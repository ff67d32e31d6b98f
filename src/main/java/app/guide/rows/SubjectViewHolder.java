/*
 * Binds a subject row that has an on/off switch. bind copies item.selected into both the active
 * field and the switch, and sets the glyph, its colour and the label. The row and the switch have
 * separate click handlers.
 */
package app.guide.rows;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SwitchButton;

import app.diff3.DiffItem;
import app.guide3.GuideGeofenceToggle;
import app.transport.ClickHandler;
import app.util2.FontCache;

public final class SubjectViewHolder extends CardRowHolder {
    public final TextView subjectBtn;
    public final TextView subjectIcon;
    public final SwitchButton activeSwitch;
    public boolean active;
    public SubjectViewHolder(View topView, GuideGeofenceToggle owner) {
        super(topView);
        this.subjectBtn = (TextView) topView.findViewById(R.id.itemSubjectBtn1);
        subjectIcon = (TextView) topView.findViewById(R.id.iconSubject1ITV);
        subjectIcon.setTypeface(FontCache.getAncillariesFont(topView.getContext()));
        // Tapping the row goes to GuideClickListener kind 0, which asks the owner to turn the
        // geofence on; the switch gets its own ClickHandler with code 18.
        topView.setOnClickListener(new GuideClickListener(owner, 0));
        this.activeSwitch = topView.findViewById(R.id.activeSB);
        activeSwitch.setOnClickListener(new ClickHandler(this,owner,18));
        subjectIcon.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void bind(DiffItem item) {
        super.bind(item);
        // active keeps the checked state from the last bind, the same value the switch is set to
        // below.
        active = item.selected;
        String icon = item.tag;
        //subject mini icon
        subjectIcon.setText(icon);
        subjectIcon.setTextColor(item.depth);
        subjectBtn.setText(item.label);
        activeSwitch.setChecked(active);
    }
}

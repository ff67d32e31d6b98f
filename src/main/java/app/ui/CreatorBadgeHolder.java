package app.ui;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

/**
 * The creator badge of a row or screen (userCreatorCL with the creator's icon and name). Its
 * users name the badge view container, view or rootView; all three are the same view.
 */
public final class CreatorBadgeHolder {
    public final int kind;
    public final View container;
    public final View view;
    public final View rootView;
    public final TextView nameView;
    public final TextView iconView;

    public CreatorBadgeHolder(View parent, int kind) {
        this.kind = kind;
        this.container = this.view = this.rootView = parent.findViewById(R.id.userCreatorCL);
        this.nameView = parent.findViewById(R.id.creatorNameTV);
        this.iconView = parent.findViewById(R.id.iconCreatorTV);
    }
}

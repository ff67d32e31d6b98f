/*
 * Header task for the floating menu screen that shows the presenter's logo view with the client
 * icon drawable. It is given two activity references: one is kept for reaching the logo, and the
 * other goes to TaskHolder as the lifecycle owner.
 */
package app.trip.menu;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.menu.floating.TaltaNixActivity;

import app.dialog.GenericCallbackAdapter;
import app.dispatch.TaskHolder;
import app.poi3.GroupInfo;

public final class ClientIconAction extends TaskHolder {
    public final TaltaNixActivity activity;
    /** The header's pending job, which the menu screen cancels when it goes away. */
    public Object task;

    public ClientIconAction(TaltaNixActivity activity, TaltaNixActivity lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public final void setTitle(GroupInfo groupInfo) {
        GenericCallbackAdapter logo = (GenericCallbackAdapter) activity.presenter.logo;
        logo.setVisibility(0);
        logo.setImageResource(R.drawable.medium_client_icon);
    }
}

package androidx.media3.ui;

import android.content.Context;
import android.view.View;

import app.flight.alert.Invitee;
import app.guide.utils.GuideUtilsKt;
import app.solvovia.FlightInvitationDialog;
import com.velbevik.view.component.EditTextFrameLayout;
import contact.CreateContactDialog;

/**
 * A click listener whose job kind picks: 2 opens the baggage policy link c of a flight, 3 hands a
 * click on any view of a group on to the group's listener d, 4 adds the contact typed in a dialog
 * to the flight it was opened for.
 */
public final class r_2 implements View.OnClickListener {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int e;

    public r_2(Object owner, Object first, Object second, Object third, int kind) {
        this.a = owner;
        this.b = first;
        this.c = second;
        this.d = third;
        this.e = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (e) {
            case 2:
                GuideUtilsKt.openUrl((Context) d, (String) c, true, false, false);
                return;
            case 3:
                ((View.OnClickListener) d).onClick(view);
                return;
            default: {
                CreateContactDialog dialog = (CreateContactDialog) a;
                Invitee invitee = new Invitee(((EditTextFrameLayout) b).getText().toString().trim(),
                        ((EditTextFrameLayout) c).getText().toString().trim(),
                        ((EditTextFrameLayout) d).getText().toString().trim());
                if (dialog.getParentFragment() instanceof FlightInvitationDialog) {
                    ((FlightInvitationDialog) dialog.getParentFragment()).addPersonToItem(dialog.parentPosition, invitee);
                }
                dialog.dismiss();
            }
        }
    }
}

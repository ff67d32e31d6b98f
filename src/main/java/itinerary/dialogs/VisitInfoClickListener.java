/*
 * Click handler for VisitInfoDialog rows, holding its owner and a kind. Kind 0, used on
 * moreInfoRow, reports a move request with every value the dialog read from its arguments. Any
 * other kind, used on rateItRow, rates or removes the visit depending on rateItOn. Each callback
 * goes to the parent fragment when it implements VisitActionsCallback, otherwise to the activity.
 * In both branches the dialog is dismissed afterwards.
 */
package itinerary.dialogs;

import android.view.View;

public final class VisitInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final VisitInfoDialog owner;

    public VisitInfoClickListener(VisitInfoDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0:
                final VisitInfoDialog dialog = owner;

                // These fields were copied from the arguments in onCreate; missing ints arrive as
                // -1 and a missing subjectType as null.
                if (dialog.getParentFragment() instanceof VisitActionsCallback) {
                    ((VisitActionsCallback)dialog.getParentFragment()).onVisitMoved(dialog.visitId, dialog.currentSubject, dialog.currentPosition, dialog.periodTypeId, dialog.subjectType, dialog.hasPicture);
                } else if (dialog.getActivity() instanceof VisitActionsCallback) {
                    ((VisitActionsCallback)dialog.getActivity()).onVisitMoved(dialog.visitId, dialog.currentSubject, dialog.currentPosition, dialog.periodTypeId, dialog.subjectType, dialog.hasPicture);
                }

                // The dialog closes even when neither the parent fragment nor the activity
                // received the callback.
                dialog.dismiss();
                return;
            default:
                final VisitInfoDialog parentDialog = this.owner;

                // The same row either rates the visit or removes it, depending on rateItOn.
                if (parentDialog.rateItOn) {
                    if (parentDialog.getParentFragment() instanceof VisitActionsCallback) {
                        ((VisitActionsCallback)parentDialog.getParentFragment()).onRatePoi(parentDialog.visitId);
                    } else if (parentDialog.getActivity() instanceof VisitActionsCallback) {
                        ((VisitActionsCallback)parentDialog.getActivity()).onRatePoi(parentDialog.visitId);
                    }
                } else {
                    // rateItOn false is the removal path; this method only reports the visit id
                    // and leaves the removal to the callback.
                    if (parentDialog.getParentFragment() instanceof VisitActionsCallback) {
                        ((VisitActionsCallback)parentDialog.getParentFragment()).onRemoveVisit(parentDialog.visitId);
                    } else if (parentDialog.getActivity() instanceof VisitActionsCallback) {
                        ((VisitActionsCallback)parentDialog.getActivity()).onRemoveVisit(parentDialog.visitId);
                    }
                }


                parentDialog.dismiss();
        }
    }
}

/*
 * Routes an activity result into ExpenseEditFragment, with kind, fixed at construction, choosing
 * the action. Kind 0 sets the receipt picture from AppUtils.getImageUri after a successful
 * capture, and kind 1 sets it from a returned Uri. Kind 2 starts capture only when every value in
 * the permission map is true, and otherwise shows the camera settings dialog. Any other kind
 * starts capture directly.
 */
package app.expense;

import android.net.Uri;

import java.util.Map;

import app.helpers2.TravelUtils;
import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;

public final class ActivityResultHandler implements ActivityResultCallback {

    final public ExpenseEditFragment fragment;
    final public int kind;

    public ActivityResultHandler(final ExpenseEditFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object r) {

        switch (kind) {
            case 0:
                ActivityResult result = (ActivityResult) r;
                // Check for resultCode
                if (result.resultCode == -1) {
                    fragment.setReceiptPicture(AppUtils.getImageUri(fragment.getContext()));
                }
                break;
            case 1:
                fragment.setReceiptPicture((Uri) r);
                break;
            case 2:
                if (AppUtils.allValuesTrue((Map<String, Boolean>) r))
                    TripHelpers.launchCameraCapture(fragment.paymentPicker, fragment);
                else
                    TravelUtils.showCameraSettingsDialog(fragment);
                break;
            default:
                TripHelpers.launchCameraCapture(fragment.paymentPicker, fragment);
                break;
        }
    }
}

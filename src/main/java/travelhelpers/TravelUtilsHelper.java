package travelhelpers;

import android.view.View;

import app.dialogs3.LocationFragmentBase;
import app.helpers2.TravelUtils;
import navigation.ActivityNavigator;

/** Helpers of the reminder dialogs. */
public class TravelUtilsHelper {

    /** Asks for the location through the dialog's location helper. */
    public static void requestLocation(LocationFragmentBase fragment) {
        ActivityNavigator.requestLocation(fragment.locationHelper, fragment);
    }

    /** Shows the message in the dialog's feedback view. */
    public static void showMessage(View view, int resId) {
        TravelUtils.showSnackbar(view, resId);
    }
}

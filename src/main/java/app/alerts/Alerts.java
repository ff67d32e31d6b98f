package app.alerts;

import androidx.fragment.app.FragmentActivity;
import app.flight.search.SearchFlightResultDialog;

public class Alerts {
    public static boolean isConnectedOrShowLater(int arg0, SearchFlightResultDialog arg1) {
        return false;
    }

    public static Object showCancelDialog(String arg0, FragmentActivity arg1) {
        return null;
    }

    public static Object showCancelDialogRes(int arg0, FragmentActivity arg1) {
        return null;
    }
}

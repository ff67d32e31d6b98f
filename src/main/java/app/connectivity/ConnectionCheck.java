package app.connectivity;

import androidx.fragment.app.FragmentActivity;
import itineraries.ItineraryFragment;

public class ConnectionCheck {
    public static boolean isConnectedOrShowLater(int arg0, ItineraryFragment arg1) {
        return false;
    }

    public static boolean isConnectedOrShowSettings(int arg0, FragmentActivity arg1) {
        return false;
    }
}

package app.reservation;

import androidx.fragment.app.FragmentActivity;

public class ReservationLinks {
    public static Object setReservationUrlAndOpenBrowser(String arg0, boolean arg1, FragmentActivity arg2) {
        return null;
    }
}

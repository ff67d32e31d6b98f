package app.accommodation;

import android.content.Context;

public class AccommodationFragment {
    public static Object getRequestHeaders(Context arg0) {
        return null;
    }
}

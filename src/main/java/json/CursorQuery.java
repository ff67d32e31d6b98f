package json;

import android.content.Context;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import app.util2.AppUtils;

/** Texts read from a stored transport's JSON. */
public class CursorQuery {

    /**
     * The title of the transport's online check-in page: "Online check in" and the flight's
     * number (airline code and flight number, or else transport_number) when it has one.
     */
    public static String getTitle(JSONObject transport, Context context) {
        String title = context.getString(R.string.Online_check_in);
        String company = transport.optString("airline_code");
        String number = transport.optString("flight_number");
        String transportNumber = !AppUtils.isBlank(company) && !AppUtils.isBlank(number)
                ? company + " " + number
                : transport.optString("transport_number");
        return AppUtils.isBlank(transportNumber) ? title : title + " " + transportNumber;
    }
}

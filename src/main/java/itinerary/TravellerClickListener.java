/*
 * Keeps only the kind it is given; the JSON, context and fragment manager passed in are not
 * stored.
 */
package itinerary;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import org.json.JSONObject;

public class TravellerClickListener {
    public final int kind;

    public TravellerClickListener(JSONObject arg0, Context arg1, FragmentManager arg2, int kind) {
        this.kind = kind;
    }
}

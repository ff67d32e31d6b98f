/*
 * Shows the string argument under "KY_DATA" in a scrolling text view, pretty-printed with
 * two-space indents when it parses as a JSON object, and as given otherwise.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the details JSON given under "KY_DATA" as readable text. */
public class JsonDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or a missing key give empty text.
        String data = getArguments() != null ? getArguments().getString("KY_DATA", "") : "";
        String text;
        try {
            text = new JSONObject(data).toString(2);
        } catch (JSONException e) {
            text = data;
        }
        TextView body = new TextView(inflater.getContext());
        body.setText(text);
        // This is 16 dp in pixels, so at density 3.0 the padding is 48.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        body.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(body);
        return scroll;
    }
}

package common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Utils {
    public static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }

    public static int size(List list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static Object getOrNull(int index, List list) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    /** Lets go of the list's adapter, so the rows it holds can be freed with the screen. */
    public static void releaseList(RecyclerView list) {
        if (list != null) {
            list.setAdapter(null);
        }
    }

    /** Empties the list's adapter with its screen. */
    public static void releaseAdapter(RecyclerView.Adapter adapter) {
        utils.AppUtils.releaseAdapter(adapter);
    }

    /** Shows the text, or hides the view when the text is blank. */
    public static void setTextOrHide(TextView view, String text) {
        if (isBlank(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}

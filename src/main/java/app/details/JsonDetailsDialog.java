package app.details;

import androidx.fragment.app.FragmentManager;

public class JsonDetailsDialog {
    public static Object showDialog(FragmentManager arg0, String arg1, String arg2, boolean arg3) {
        return null;
    }
}

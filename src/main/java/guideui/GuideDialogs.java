package guideui;

import androidx.fragment.app.FragmentManager;

public class GuideDialogs {
    public static Object show(FragmentManager arg0) {
        return null;
    }
}

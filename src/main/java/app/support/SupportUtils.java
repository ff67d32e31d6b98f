package app.support;

public class SupportUtils {

    public SupportUtils() {
    }

    public static androidx.fragment.app.FragmentActivity getActivity(androidx.lifecycle.x_2 a0) {
        return null;
    }

    public static void getContext(androidx.lifecycle.x_2 a0) {
    }

    public static boolean isActivityGone(android.app.Activity a0) {
        return false;
    }

    public static boolean isActivityUnavailable(Object a0) {
        return false;
    }

    public static boolean isOwnerUnavailable(androidx.lifecycle.x_2 a0) {
        return false;
    }
}

package app.fragments;

public class FragmentChecks {
    public static boolean isFragmentUnavailable(Object arg0) {
        return false;
    }
}

package app.fragments;

public class FragmentHelper {

    public FragmentHelper() {
    }

    /** A new transaction of the manager. */
    public static androidx.fragment.app.a_2 beginTransaction(androidx.fragment.app.FragmentManager a0, androidx.fragment.app.FragmentManager a1) {
        return new androidx.fragment.app.a_2(a0);
    }
}

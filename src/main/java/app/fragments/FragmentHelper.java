package app.fragments;

public class FragmentHelper {

    public FragmentHelper() {
    }

    public static androidx.fragment.app.a_2 beginTransaction(androidx.fragment.app.FragmentManager a0, androidx.fragment.app.FragmentManager a1) {
        return null;
    }
}

package app.fragments;

/** The fragment checks of FragmentChecks, under the name the link tasks use. */
public final class FragmentUtils extends FragmentChecks {
    private FragmentUtils() {
    }
}

/*
 * Opens a fragment transaction on the first of two given managers.
 */
package app.fragments;

public class FragmentHelper {

    public FragmentHelper() {
    }

    /** A new transaction of the manager. */
    public static androidx.fragment.app.FragmentTransaction beginTransaction(androidx.fragment.app.FragmentManager a0, androidx.fragment.app.FragmentManager a1) {
        // Only a0 opens the transaction; a1 is not read.
        return a0.beginTransaction();
    }
}

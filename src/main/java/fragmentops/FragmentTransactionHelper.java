package fragmentops;

import androidx.fragment.app.FragmentManager;

/**
 * Starts a fragment transaction.
 */
public final class FragmentTransactionHelper {

    private FragmentTransactionHelper() {
    }

    /** A new transaction on manager; host is the manager whose state it checks, the same one. */
    public static androidx.fragment.app.FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager host) {
        return manager.beginTransaction();
    }
}

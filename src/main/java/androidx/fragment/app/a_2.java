package androidx.fragment.app;

import java.util.ArrayList;

/**
 * A fragment transaction under its short name, handing on to the served FragmentTransaction of
 * the manager: c adds (op 1) with a tag, d replaces, i hides, j removes, l shows, and f commits,
 * allowing state loss when asked. b, c, d, e are the enter, exit, pop enter and pop exit
 * animations of the operations added after they are set; g tells that the transaction goes to the
 * back stack, and p holds the runnables to run once it is committed.
 */
public final class a_2 {
    public final FragmentTransaction a;
    public int b;
    public int c;
    public int d;
    public int e;
    public boolean g;
    public ArrayList<Runnable> p;

    public a_2(FragmentManager manager) {
        this.a = manager.beginTransaction();
    }

    public final void c(int containerViewId, int op, Fragment fragment, String tag) {
        a.setCustomAnimations(b, c, d, e);
        a.add(containerViewId, fragment, tag);
    }

    public final void d(int containerViewId, Fragment fragment, String tag) {
        a.setCustomAnimations(b, c, d, e);
        a.replace(containerViewId, fragment, tag);
    }

    public final void i(Fragment fragment) {
        a.setCustomAnimations(b, c, d, e);
        a.hide(fragment);
    }

    public final void j(Fragment fragment) {
        a.setCustomAnimations(b, c, d, e);
        a.remove(fragment);
    }

    public final void l(Fragment fragment) {
        a.setCustomAnimations(b, c, d, e);
        a.show(fragment);
    }

    public final int f(boolean allowStateLoss) {
        if (p != null) {
            for (Runnable runnable : p) {
                a.runOnCommit(runnable);
            }
        }
        if (g) {
            a.addToBackStack(null);
        }
        return allowStateLoss ? a.commitAllowingStateLoss() : a.commit();
    }
}

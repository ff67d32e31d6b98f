package androidx.fragment.app;

import java.util.ArrayList;

/**
 * A pending pop of the back stack of a manager, down to the entry with the given id (-1 for the
 * top entry), with the given flags.
 */
public final class j1_2 implements FragmentManager.OpGenerator {
    public final int a;
    public final int b;
    public final FragmentManager c;

    public j1_2(int id, int flags, FragmentManager manager) {
        this.a = id;
        this.b = flags;
        this.c = manager;
    }

    @Override
    public boolean generateOps(ArrayList<BackStackRecord> records, ArrayList<Boolean> isRecordPop) {
        return c.popBackStackState(records, isRecordPop, null, a, b);
    }
}

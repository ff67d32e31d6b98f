package dispatcher;

import java.util.ArrayList;

/** Holds actions until it is ready; dispatch then runs them, in the order they came. */
public class Dispatcher2 {
    public boolean ready;
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public void dispatch() {
        if (!ready) {
            return;
        }
        ArrayList<Runnable> actions = new ArrayList<>(pending);
        pending.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}

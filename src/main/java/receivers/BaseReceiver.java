package receivers;

import java.util.ArrayList;

/** Receives a loaded list. */
public abstract class BaseReceiver {
    public abstract void onListLoaded(ArrayList list);
}

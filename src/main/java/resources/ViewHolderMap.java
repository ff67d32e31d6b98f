package resources;

import java.util.HashMap;

/** The entries that DispatchRunnable kinds 16 and 20 release together; released entries stay in it. */
public class ViewHolderMap extends HashMap<Object, ViewHolderKey> {
}

package app.ui.select;

import java.util.List;

import app.ui.BaseTask;
import app.model5.CursorItem;
import app.visit2.Visit;

/**
 * Finds the list position whose item has the given index, then reports it to the callback.
 */
public final class IndexSelector extends BaseTask {

    public final List items;
    public final IndexCallback callback;
    public final int index;
    public final int type;
    
    public IndexSelector(List items, int index, IndexCallback callback, int type) {
        super();
        this.type = type;
        this.items = items;
        this.index = index;
        this.callback = callback;
    }

    // Returns the position of the item whose index matches, or -1.
    @Override
    public Object doInBackground() {
        // type 0 treats items as Visit, any other value as CursorItem; a list of the other kind
        // fails its cast while iterating.
        switch (type) {

            case 0:
                int index0 = 0;
                for (Visit item : (List<Visit>) items) {
                    // Visits are matched by their POI key, the id a map marker posts. The first
                    // match wins, so later duplicates are never reported.
                    if (item.primaryKey == index) return index0;
                    index0++;
                }
                return -1;

            default:

                int index1 = 0;
                for (CursorItem item : (List<CursorItem>) items) {
                    // Map previews are matched by their POI key.
                    if (item.primaryKey == index) return index1;
                    index1++;
                }
                return -1;
        }
    }

    @Override
    public void onPostExecute(Object s) {
        // Both branches unbox an Integer that is never null, -1 meaning no match.
        switch (type) {
            case 0:
                Integer integer0 = (Integer) s;
                callback.onSelected(integer0);
                break;

            default:
                Integer integer1 = (Integer) s;
                callback.onSelected(integer1);
                break;
        }

    }
}

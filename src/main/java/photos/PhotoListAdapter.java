package photos;

import java.util.List;

/**
 * The list of a place's photos: submitList shows the given photo addresses and runs the callback
 * once they are in place (as a RecyclerView ListAdapter does).
 */
public interface PhotoListAdapter {
    void submitList(List list, Runnable commitCallback);
}

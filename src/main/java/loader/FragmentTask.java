/*
 * Holds one kind number, set once by its constructor and never changed afterwards.
 */
package loader;

import com.velbevik.view.travel.segment.item.AddTripItemFragment;

public class FragmentTask {
    public final int kind;

    public FragmentTask(AddTripItemFragment arg0, int kind) {
        this.kind = kind;
    }
}

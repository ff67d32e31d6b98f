package listener;

import com.velbevik.view.travel.segment.item.AddTripItemFragment;

public class FragmentClickListener {
    public final int kind;

    public FragmentClickListener(AddTripItemFragment arg0, int kind) {
        this.kind = kind;
    }
}

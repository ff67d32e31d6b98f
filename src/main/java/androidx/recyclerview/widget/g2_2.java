package androidx.recyclerview.widget;

import android.content.Context;

/**
 * LinearSmoothScroller under its short name; a is the position it is to scroll to.
 */
public class g2_2 extends LinearSmoothScroller {
    public int a = RecyclerView.NO_POSITION;

    public g2_2(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (a != RecyclerView.NO_POSITION && getTargetPosition() != a) {
            setTargetPosition(a);
        }
    }
}

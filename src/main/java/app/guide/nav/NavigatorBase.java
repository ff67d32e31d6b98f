/*
 * Base for previous/next navigators. It holds the current index and item and owns the two click
 * listeners. bindViews resolves a grey and a white color from the views' context and wires the
 * listeners to the button views. Subclasses implement the paging, the enabled look of each button,
 * and the onAdvance and onRetreat hooks that follow a move.
 */
package app.guide.nav;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.globus.cosmos.guides.R;

public abstract class NavigatorBase {

    public int index;
    public Object current;
    /**
     * Field initializers run before any subclass constructor body, so a subclass may call
     * bindViews from its constructor with both listeners ready.
     */
    public final NavClickListener prevListener = new NavClickListener(this, 0);
    public final NavClickListener nextListener = new NavClickListener(this, 1);
    /**
     * greyColor and whiteColor are filled only by bindViews and stay 0 before it runs.
     */
    public int greyColor;
    public int whiteColor;
    public View prevView;
    public View nextView;

    public abstract void next();

    public abstract void previous();

    public abstract void setNextEnabled(View v, boolean isEnabled);

    public abstract void setPrevEnabled(View v, boolean isEnabled);

    public final void bindViews(View prev, View next) {
        Context context = null;
        if (prev != null) {
            context = prev.getContext();
        } else if (next != null) {
            context = next.getContext();
        }
        // At least one view is needed to supply a Context; with both null the call throws before
        // any field is touched.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        whiteColor = getWhiteColor(context);
        greyColor = getGreyColor(context);
        nextView = next;
        prevView = prev;
        if (nextView != null) {
            // Setting a listener also makes each direct child clickable, so a tap on any direct
            // child pages just like a tap on the group.
            if (nextView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) nextView;
                for (int i = 0, len = vg.getChildCount(); i < len; i++) {
                    vg.getChildAt(i).setOnClickListener(nextListener);
                }
            }
            nextView.setOnClickListener(nextListener);
        }
        if (prevView != null) {
            if (prevView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) prevView;
                for (int i = 0, len = vg.getChildCount(); i < len; i++) {
                    vg.getChildAt(i).setOnClickListener(prevListener);
                }
            }
            prevView.setOnClickListener(prevListener);
        }
    }

    public abstract void onRetreat();

    public abstract void onAdvance();

    /**
     * Both color lookups are overridable, so a subclass can change the colors bindViews caches.
     */
    public int getGreyColor(Context context) {
        return ContextCompat.getColor(context, R.color.lightGreyColor);
    }

    public int getWhiteColor(Context context) {
        return ContextCompat.getColor(context, R.color.MainTxtWhiteColor);
    }
}

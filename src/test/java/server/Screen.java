package server;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** The device's screen: the window that a view is in, laid out at the screen's size, and a finger's tap on it. */
public final class Screen {

    private Screen() {
    }

    /** Lays out the window that holds the view at the screen's size, as the device does before it draws. */
    public static void layOut(View view) {
        View window = view.getRootView();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Where the view is drawn in its window, laid out at the screen's size. */
    public static Rect bounds(View view) {
        layOut(view);
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v != view.getRootView(); v = (View) v.getParent()) {
            r.offset(v.getLeft() - ((View) v.getParent()).getScrollX(), v.getTop() - ((View) v.getParent()).getScrollY());
        }
        return r;
    }

    /** Whether the view takes room on the screen, all of it within the screen. */
    public static boolean shows(View view) {
        Rect r = bounds(view);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return !r.isEmpty() && new Rect(0, 0, screen.widthPixels, screen.heightPixels).contains(r);
    }

    /**
     * A tap at the middle of where the view is drawn, given to its window as the finger's touch: whatever the
     * window shows at that point takes it (the view itself only if it is there and nothing covers it).
     */
    public static void tap(View view) {
        Rect r = bounds(view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, the app's background work going on meanwhile, until the fragment shows. */
    public static Fragment waitFor(FragmentActivity activity, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = find(activity.getSupportFragmentManager(), type);
            if (fragment != null) {
                return fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The resumed fragment of the type, in the manager or in a child's. */
    public static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) && fragment.isResumed() ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view that shows the text, the view itself or one inside it; null when none does. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the text views that the view shows (itself or inside it), in layout order; hidden ones left out. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

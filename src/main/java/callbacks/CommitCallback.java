package callbacks;

import android.view.View;

import com.velbevik.view.travel.destination.TripEntryActivity;

import app.locale.UserPrefs;
import app.trip4.ScrollAfterLayoutListener;
import state.RatingStore;

/**
 * Runs once a list handed to submitList is applied. Kind 16, the trip entry screen: the scroll
 * state the screen saved when it was left (motion progress under "_2_0", first visible row under
 * "_2_1") is restored once the views are laid out.
 */
public class CommitCallback implements Runnable {
    public Object activity;
    public Object value;
    public boolean flag;
    public int kind;

    public CommitCallback(Object activity, Object value, boolean flag, int kind) {
        this.activity = activity;
        this.value = value;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 16) {
            return;
        }
        TripEntryActivity entryActivity = (TripEntryActivity) activity;
        if (entryActivity.isFinishing() || entryActivity.binding == null) {
            return;
        }
        UserPrefs preferences = UserPrefs.getInstance(entryActivity.getApplicationContext());
        RatingStore offset = new RatingStore();
        offset.fraction = preferences.getFloat("KY_KEY_SCROLL_STATE_TRAVEL_2_0", 0f);
        offset.position = preferences.getInt(0, "KY_KEY_SCROLL_STATE_TRAVEL_2_1");
        ((View) entryActivity.binding.h).getViewTreeObserver().addOnGlobalLayoutListener(new ScrollAfterLayoutListener(this, offset));
    }
}

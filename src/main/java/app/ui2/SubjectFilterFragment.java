/*
 * Shows the list of map subjects read from the trip database, each as a RoomItem. A favourite
 * switch, whose state lives in user prefs under SHOW_FAVORITE, decides whether the rows load as
 * selected. Turning the switch stores the new value, refreshes the list and posts hideRunnable on
 * handler through ToggleListener kind 0. Picking a row runs a CursorTask on the disk executor.
 * onDestroyView drops the view references, and the listener checks handler and hideRunnable for
 * null before it posts.
 */
package app.ui2;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.o1;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SwitchButton;

import app.dialogs3.SelectableListFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.concurrent.AppExecutors;
import app.task.CursorTask;
import app.util2.AppUtils;
import app.util2.TimeConstants;
import app.util2.UsageTracker;
import app.poi3.SubjectItem;
import app.adapter2.BaseViewHolder;
import ui.list.Consumer2;
import ui.list.Identifiable;
import map.state.MapStateHolder;
import trip.documents.RoomItem;

import java.util.ArrayList;
import java.util.List;

public class SubjectFilterFragment extends SelectableListFragment<Void, RoomItem> {
    /**
     * Set in onViewCreated and nulled in onDestroyView, so getItemList must cope with null.
     */
    public SwitchButton favoriteSwitch;
    public Handler handler = new Handler();
    /**
     * Posted on handler 200 ms after each toggle of the favourite switch.
     */
    public o1 hideRunnable = new o1(this, 2);
    public MapStateHolder subjectManager;

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 listener) {
        return new SubjectViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item_subject), listener);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.map_subject_filter_dialog;
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        RoomItem subjectItem = (RoomItem) item;
        AppExecutors.runDisk(new CursorTask(this, subjectItem, 1));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.favoriteSB);
        this.favoriteSwitch = switchButton;
        // With no stored value the switch starts unchecked.
        switchButton.setChecked(UserPrefs.getInstance(getContext()).getBoolean("SHOW_FAVORITE", false));
        this.favoriteSwitch.setOnCheckedChangeListener(new ToggleListener(this, 0));
        this.subjectManager = MapStateHolder.obtain(getActivity());
        UsageTracker.trackActivity(getContext(), "Show map subject");
    }

    @Override
    public final List<RoomItem> getItemList() {
        SwitchButton switchButton = this.favoriteSwitch;
        // True only when the switch exists and is unchecked, so a call before onViewCreated or
        // after onDestroyView marks every row unselected.
        boolean allSelected = switchButton != null && !switchButton.isChecked();
        TripDatabase db = getSettings();
        ArrayList<RoomItem> items = new ArrayList<>();
        // try-with-resources closes the cursor on every path, including when a row throws.
        try (Cursor cursor = SubjectItem.querySubjectsOnMap(db)) {
            // A null cursor skips the loop and returns an empty list.
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                try {
                    String mainColor = com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor);
                    String subjectItem = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor);
                    SubjectItem si = new SubjectItem();
                    // A missing symbol falls back to TimeConstants.separator.
                    si.symbol = AppUtils.nonNullOr(subjectItem, TimeConstants.separator);
                    si.translatedName = com.bumptech.glide.d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                    si.subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                    si.sortable = 0;
                    si.color = AppUtils.parseColorOr(0, mainColor);
                    // The flag is true only when ZSHOW_ON_MAP is exactly 1; any other value, or a
                    // column that cannot be read, gives false or skips the row.
                    RoomItem item = new RoomItem(si, com.bumptech.glide.d_2.getInt("ZSHOW_ON_MAP", cursor) == 1);
                    item.selected = allSelected;
                    items.add(item);
                } catch (Exception e) {
                    // A row that cannot be read is skipped.
                }
            }
        } catch (Exception e2) {
            // A failed query returns the items read so far.
        }
        return items;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.favoriteSwitch = null;
        this.handler = null;
        this.hideRunnable = null;
        this.subjectManager = null;
    }
}

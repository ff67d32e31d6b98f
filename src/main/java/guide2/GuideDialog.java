/*
 * Shows a searchable dialog that lists guides and reports the one the user taps. show19 packs the
 * guide list and trip context into the fragment arguments, and onCreate reads the ids back into
 * fields. getItemList builds the rows from the parcelled list, and onItemSelected hands the choice
 * to the parent fragment or activity before dismissing. For two view ids the rows are narrowed by
 * a database query to guides linked to an active subject.
 */
package guide2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import pictures.PictureItemHolder;

import app.util2.AppUtils;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;

import app.adapter2.BaseViewHolder;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.guide.store.BaseDao;

import app.guide.utils.GuideUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends SelectableListFragment<Void, GuideItem> {

    public int viewId;
    public int travelId;
    public int dayNumber;

    /**
     * The argument keys written here must match those read in onCreate and getItemList, and the
     * list must hold GuideItem objects because getItemList iterates it as such.
     */
    public static void show19(int viewId, ArrayList zdsList, int travelId, int travelType,
                              int dayNumber, FragmentManager manager) {
        // Removes any fragment already registered under the same tag that show uses below.
        ActionDialogFragment.removeFragmentByTag(manager, GuideDialog.class.toString());
        final GuideDialog dialog = new GuideDialog();
        final Bundle args = new Bundle();
        args.putParcelableArrayList("ZDS_GUIDE_LIST", zdsList);
        args.putInt("travelId", travelId);
        args.putInt("day_number", dayNumber);
        args.putInt("view_id", viewId);
        args.putInt("travel_type", travelType);
        dialog.setArguments(args);

        dialog.show(manager, GuideDialog.class.toString());
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    /**
     * Rows are deduplicated with GuideItem.equals, which compares sku ignoring case. They are
     * numbered from 1 in input order by writing the id field of the parcelled items themselves.
     * For example, outside database mode the skus A, a, B give two rows: A with id 1 and B with id
     * 2.
     */
    @Override
    public final List<GuideItem> getItemList() {
        final List<GuideItem> list = new ArrayList<>();
        // For these views only guides with an active subject in the database are listed
        final boolean dbMode = this.viewId == R.id.genius || this.viewId == R.id.setPeriodITV;
        int counter = 1;
        final List<GuideItem> zdsList = GuideUtilsKt.getParcelableArrayListOrNull(getArguments(), "ZDS_GUIDE_LIST");
        // Every sku is collected, duplicates included, to build the IN list of the query below.
        final ArrayList<String> skuList = new ArrayList<>();
        for (GuideItem item : zdsList) {
            skuList.add(item.sku);
            if (!dbMode && !list.contains(item)) {
                item.id = counter++;
                list.add(item);
            }
        }
        if (dbMode) {
            final String inners = AppUtils.joinQuoted(skuList);
            final BaseDao db = this.getSettings();
            final List<String> skuFiltered = new ArrayList<>();
            // With a blank sku list the query is skipped and skuFiltered stays empty, so database
            // mode returns no rows.
            if (!AppUtils.isBlank(inners)) {
                // Returns each requested sku at most once, and only when a joined subject has
                // zisactive = 1. A failure is swallowed, which keeps the skus read before it.
                try (Cursor c = db.rawQuery2(" SELECT zguide.zsku " +
                        "from zguide " +
                        "left join ZGUIDESCREENITEM ON  ZGUIDESCREENITEM.ZSCREENITEMCONF = zguide.ZSCREENITEMCONF " +
                        "LEFT JOIN zsubject ON zsubject.zidmtrip = ZGUIDESCREENITEM.zsubject " +
                        "WHERE   zguide.zsku " +
                        " in (" + inners + ") " +
                        " AND zsubject.zisactive = 1 " +
                        " group by zguide.zsku", null)) {
                    while (c != null && c.moveToNext()) {
                        String sku = "";
                        sku = AppUtils.nonNullOr(c.getString(0), sku);
                        skuFiltered.add(sku);
                    }
                } catch (Throwable ignore) {
                }
            }
            // Walks the input list rather than the query result, so row order follows the input.
            // This contains check is case-sensitive, unlike GuideItem.equals.
            for (GuideItem dzs : zdsList) {
                if (!skuFiltered.contains(dzs.sku)) {
                    continue;
                }
                if (!list.contains(dzs)) {
                    dzs.id = counter++;
                    list.add(dzs);
                }
            }
        }
        return list;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.recycler_view_dialog_center_card;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The fields filled here are passed unchanged to the listener in onItemSelected, and
        // viewId also selects database mode in getItemList.
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        viewId = GuideUtilsKt.getIntArgument(args, "view_id");
        travelId = GuideUtilsKt.getIntArgument(args, "travelId");
        dayNumber = GuideUtilsKt.getIntArgument(args, "day_number");
        GuideUtilsKt.getIntArgument(args, "destination_pk");
        GuideUtilsKt.getIntArgument(args, "travel_type");
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 listener) {
        return new PictureItemHolder(2, GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_item_rounded_picture),
                listener);
    }

    @Override
    public final void onItemSelected(final Identifiable contact) {
        final GuideItem location = (GuideItem) contact;
        if (this.getParentFragment() instanceof GuideSelectListener) {
            final GuideSelectListener listener = (GuideSelectListener) getParentFragment();
            listener.onGuideSelected(viewId, location.guideId, travelId, location.sku, dayNumber);
        } else if (getActivity() instanceof GuideSelectListener) {
            final GuideSelectListener listener = (GuideSelectListener) getActivity();
            listener.onGuideSelected(viewId, location.guideId, travelId, location.sku, dayNumber);
        }
        this.dismiss();
    }
}

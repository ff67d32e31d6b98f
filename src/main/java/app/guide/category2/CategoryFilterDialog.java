/*
 * Lists the categories of the current subject in a sectioned, selectable dialog and applies the
 * chosen one to the parent guide fragment. onCreate must read the subject id from the arguments
 * before getItemList queries categories with it. The list can start with an extra "All" row that
 * has id -1 and is drawn bold. Picking a row queues a GuideTaskRunner on the disk executor and
 * then closes the dialog.
 */
package app.guide.category2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivityFragment;

import app.adapter2.BaseViewHolder;
import app.concurrent.AppExecutors;
import app.dialogs3.SelectableListFragment;
import app.guide3.GuideTaskRunner;
import app.guide.utils.GuideUtilsKt;
import app.poi3.CategoryQueries;
import app.rows.MultiRowHolder;
import ui.list.Consumer2;
import ui.list.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterDialog extends SelectableListFragment<Void, CategoryItem> {

    /**
     * Set from the KY_CURRENT_SUBJECT argument in onCreate; both the category query and the task
     * started on selection use it.
     */
    public int subjectId;

    @Override
    public final int getItemViewTypeForItem(Identifiable data) {
        CategoryItem item = (CategoryItem) data;
        // Type 0 marks any row whose name equals the localized All string, ignoring case, and
        // createViewHolder gives it the bold layout; every other row is type 1.
        return !getString(R.string.All).equalsIgnoreCase(item.categoryName) ? 1 : 0;
    }

    @Override
    public final boolean isSectioned() {
        return true;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 actionListener) {
        return new MultiRowHolder(5, GuideUtilsKt.inflateLayoutInto(parent,
                viewType == 0 ? R.layout.list_view_v3_item_navigation_no_icon_bold :
                        R.layout.list_view_v3_item_navigation_no_icon), actionListener);
    }

    @Override
    public final void onItemSelected(Identifiable data) {
        CategoryItem item = (CategoryItem) data;
        // Only a GuideActivityFragment parent gets the filter applied; with any other parent
        // nothing is queued, and the dialog closes in both cases.
        if (getParentFragment() instanceof GuideActivityFragment) {
            GuideActivityFragment fragment = (GuideActivityFragment) getParentFragment();
            int categoryId = item.categoryId;
            int subjectId = this.subjectId;
            // The task is queued only while the parent fragment is still usable. Choosing the All
            // row passes -1 as the category id.
            if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                AppExecutors.runDisk(new GuideTaskRunner(subjectId, fragment, categoryId, 0));
            }
        } else {
            getActivity();
        }
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subjectId = GuideUtilsKt.getIntArgument(getArguments(), "KY_CURRENT_SUBJECT");
    }

    @Override
    public final List getItemList() {
        final ArrayList<CategoryItem> list = new ArrayList<>();
        try (Cursor cursor = CategoryQueries.queryCategoriesWithImages(subjectId, getSettings())) {
            // The All row is added only when the query returns two or more categories, so 3
            // categories give 4 rows, while 1 category gives just that row and 0 gives an empty
            // list.
            if (cursor != null && cursor.getCount() > 1) {
                list.add(new CategoryItem(-1, getString(R.string.All)));
            }
            while (cursor != null && cursor.moveToNext()) {
                // Id and name come from the ZCATEGORY_ZIDMTRIP and ZCATEGORY_ZNAME columns of each
                // cursor row.
                int categoryId = com.bumptech.glide.d_2.getInt("ZCATEGORY_ZIDMTRIP", cursor);
                String categoryName = com.bumptech.glide.d_2.getString("ZCATEGORY_ZNAME", cursor);
                list.add(new CategoryItem(categoryId, categoryName));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load categories", e);
        }
        return list;
    }
}

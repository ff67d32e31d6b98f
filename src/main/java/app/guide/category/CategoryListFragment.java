/*
 * Shows the current subject's categories as a checkable list, each row checked when its selected
 * column equals 1. onCreate reads the subject id and the two mode flags from the arguments, and
 * getItemList uses them to query the trip database and build the rows. Each row holder gets a
 * kind-0 CategoryCallback that handles its clicks. onViewCreated wires the display-all button,
 * hides the OK button and attaches the SwitchObserver to a GuideController; onDestroy detaches it
 * before dropping both references.
 */
package app.guide.category;


import app.guide.utils.GuideUtilsKt;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ClickActionHandler;

import com.globus.cosmos.guides.R;

import app.guide.store.TripDatabase;

import adapters.ItemDelegate;

import app.guide.GuideController;

import app.adapter2.BaseViewHolder;

import java.util.ArrayList;

import ui.list.Consumer2;

import app.action.SwitchObserver;

import app.viewmodel.base.BaseViewModel;

import app.poi3.CategoryQueries;

import app.dialogs.CurrencyRowHolder;

import app.diff2.RowKey;


/**
 * Lists the categories of the current subject as checkable rows
 */
public class CategoryListFragment extends ItemDelegate<Void,
        RowKey,
        BaseViewHolder,
        CategoryListener,
        RecyclerView> {
    public GuideController guideController;
    public int subjectId;
    public boolean nearMyAccount;
    public boolean onMyWay;
    /**
     * Created along with the fragment with code 23, registered in onViewCreated, and removed and
     * nulled in onDestroy.
     */
    public SwitchObserver listener = new SwitchObserver(this, 23);

    @Override
    public final int getItemViewTypeForId(long id) {
        return 1;
    }

    @Override
    public final boolean supportsStableIds() {
        return true;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup group, int viewType,
                                                 Consumer2 callback) {
        return new CurrencyRowHolder(GuideUtilsKt.inflate(group,
                R.layout.list_view_v3_item_checked_only), (CategoryListener) callback);
    }

    public CategoryListener createCallback() {
        return new CategoryCallback(this, 0);
    }

    @Override
    public ArrayList getItemList() {
        // The query reads the fields once, so the list matches the arguments that onCreate stored.
        final int subjectId = this.subjectId;
        final boolean nearMyAccount = this.nearMyAccount;
        final boolean onMyWay = this.onMyWay;
        TripDatabase guideDb = TripDatabase.getInstance(getContext());
        ArrayList categories = new ArrayList();

        try {
            // A null cursor fails the loop check at once, so the method returns an empty list.
            final Cursor catIterator = CategoryQueries.queryCategoriesNearby(subjectId, nearMyAccount, onMyWay, guideDb);
            try {
                while(catIterator != null && catIterator.moveToNext()) {
                    final int categoryId = catIterator.getInt(0);
                    final RowKey category = new RowKey(categoryId, catIterator.getString(1),
                            com.bumptech.glide.d_2.getInt("ZCATEGORY_ZISSELECTED", catIterator) == 1);
                    // Rows equal under RowKey.equals are added once, and the first occurrence
                    // keeps its place.
                    if (!categories.contains(category)) {
                        categories.add(category);
                    }
                }
            } catch (Throwable throwable) {
                // On a failure while reading, the cursor is closed first. A failure in close is
                // attached as suppressed, and the original is rethrown, as try-with-resources
                // would do.
                try {
                    catIterator.close();
                } catch (Throwable throwable1) {
                    throwable.addSuppressed(throwable1);
                }
                throw throwable;
            }
            if (catIterator != null) {
                catIterator.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load categories", e);
        }
        return categories;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.guide_browser_category_dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, the subject id stays 0 and both flags stay false.
        Bundle args = getArguments();
        if (args != null) {
            this.subjectId = args.getInt("KY_CURRENT_SUBJECT");
            this.nearMyAccount = args.getBoolean(
                    "is_near_my_acco");
            this.onMyWay = args.getBoolean("is_on_my_way");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The observer is removed while both references are still set; only then are they cleared.
        BaseViewModel.removeObserverFromViewModel(this.guideController, this.listener);
        this.listener = null;
        this.guideController = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        View displayAllBtn = (View) view.findViewById(R.id.displayAllBtn);
        displayAllBtn.
                setOnClickListener(new ClickActionHandler(this, 2));
        View okButton = view.findViewById(R.id.okButton);
        okButton.setVisibility(View.GONE);
        this.guideController = GuideController.attach(this.listener,
                getActivity());
    }

    @Override
    public Consumer2 createEventHandler() {
        // Each call builds a new callback, so handlers are not shared between adapters.
        return this.createCallback();
    }
}

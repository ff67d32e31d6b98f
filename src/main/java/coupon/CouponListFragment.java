/*
 * Base fragment for coupon lists shown in a sticky-header grid; subclasses supply the adapter, the
 * cursor query and the preference keys. onViewCreated builds the list and adapter, binds
 * selectionObserver to a view model in the activity, and subscribes cursorObserver to the live
 * data holder. Cursor updates replace the adapter's cursor and apply any pending scroll, while
 * trip updates may start a background task. The first visible position is saved under the
 * selection key on pause. onDestroy drops the list, the adapter, the selection state and the view
 * model observer.
 */
package coupon;

import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.TitledItem;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import app.config.defaults.AppConfig;
import coupon2.CouponListAdapter;
import adapters.CursorRecyclerAdapter;
import app.location2.BaseFragment;
import app.location2.ReadyCheck;
import app.guide.utils.GuideUtilsKt;
import app.cosmos.util.RecyclerSetup;
import app.background.task.PhotoRequest;
import app.util2.AppUtils;
import app.livedata.VccViewModel;
import app.viewmodel.base.BaseViewModel;

public abstract class CouponListFragment extends BaseFragment implements AbsListView.OnScrollListener, TitledItem, ReadyCheck
{
    /**
     * Created in onViewCreated through createAdapter, then stopped and nulled in onDestroy; cursor
     * updates write straight into it.
     */
    public CursorRecyclerAdapter cursorAdapter;
    public String currentSubject;
    public final PhotoRequest liveDataHolder;
    public VccViewModel loaderHandle;
    public StickyListHeadersRecyclerGridView listView;
    public int subjectId;
    /**
     * Once true, onPause no longer stores the scroll position; a subclass sets it when it leaves
     * the screen on purpose.
     */
    public boolean suppressSave;
    public final CouponObserver cursorObserver;
    public CouponObserver selectionObserver;
    public SparseBooleanArray checkedItems;
    /**
     * A value of -1 means no scroll is pending; the cursor observer applies any non-negative value
     * after a cursor arrives and then resets it to -1.
     */
    public int pendingScrollPosition;
    /**
     * Updated on every scroll callback and read by onScrollStateChanged to tell whether the
     * visible range runs past the list's children.
     */
    public int lastFirstVisible;
    public int lastVisibleCount;

    public CouponListFragment()
    {
        this.liveDataHolder = new PhotoRequest(this, 7);
        this.suppressSave = false;
        this.checkedItems = new SparseBooleanArray();
        this.pendingScrollPosition = -1;
        this.cursorObserver = new CouponObserver(this, 0);
        this.selectionObserver = new CouponObserver(this, 1);
    }

    @Override public String getTitleKey()
    {
        return "KY_CURRENT_SUBJECT_" + this.getScreenName() + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    @Override public String getSubtitle()
    {
        return "id_poi_key_of_br_" + this.getScreenName() + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    public String getSelectionKey()
    {
        // For a class named a.B and a suffix x, the key is current_selection_a.B_x; subclasses may
        // replace the screen-name part.
        return "current_selection_" + this.getScreenName() + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    public abstract CouponListAdapter createAdapter();

    @Override public final void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        this.subjectId = GuideUtilsKt.getIntArgument(this.getArguments(), "SUBJECT_ID_1");
    }

    @Override public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.guide_browser_coupon_list_activity_new, viewGroup, false);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        this.liveDataHolder.observe(this.cursorObserver);
        // Headers are cleared while the list reference is still held; only then is the reference
        // dropped.
        AppUtils.clearListHeaders(this.listView);
        this.listView = null;
        AppUtils.stopIfCancellable(this.cursorAdapter);
        this.cursorAdapter = null;
        this.currentSubject = null;
        if (this.checkedItems != null)
        {
            this.checkedItems.clear();
            this.checkedItems = null;
        }
        // The selection observer is detached from the view model it was bound to in onViewCreated,
        // and then both references are cleared.
        BaseViewModel.removeObserverFromRepository(this.loaderHandle, this.selectionObserver);
        this.loaderHandle = null;
        this.selectionObserver = null;
    }

    public abstract Cursor queryCursor();

    public String getScreenName()
    {
        return this.getClass().getName();
    }

    public String getOptionsKey()
    {
        // For subject 7 the key is optComp_new_j8_ followed by the screen name, _7_ and the config
        // suffix.
        return "optComp_new_j8_" + this.getScreenName() + "_" + this.subjectId + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    @Override public final void onPause()
    {
        super.onPause();
        // Position 0 is written too, and nothing is saved while suppressSave is set.
        if (!this.suppressSave && this.listView != null && this.listView.getFirstVisiblePosition() >= 0)
        {
            this.preferences.putInt(this.listView.getFirstVisiblePosition(), this.getSelectionKey());
        }
    }

    @Override public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3)
    {
        this.lastFirstVisible = n;
        this.lastVisibleCount = n2;
    }

    @Override public final void onScrollStateChanged(final AbsListView absListView, final int n)
    {
        // State 0 is the idle scroll state; while scrolling, a redraw is forced only when first
        // visible plus visible count exceeds the child count, for example 10 + 5 = 15 against 12
        // children.
        if (n == 0 || (this.listView == null || this.lastFirstVisible + this.lastVisibleCount > this.listView.getChildCount()))
        {
            View invalidate = this.listView;
            if (invalidate != null)
            {
                invalidate.invalidate();
            }
        }
    }

    @Override public final void onViewCreated(final View view, final Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        this.listView = (StickyListHeadersRecyclerGridView) view.findViewById(R.id.recyclerViewList);
        RecyclerSetup.setup(this.listView, false, 1, this.getContext());
        // The adapter must be in place before the observers are attached, because the first cursor
        // delivered goes straight into it.
        final CouponListAdapter couponListAdapter2 = (CouponListAdapter) (this.cursorAdapter = this.createAdapter());
        this.listView.setAdapter(couponListAdapter2);
        this.loaderHandle = VccViewModel.bindObserver(this.selectionObserver, this.getActivity());
        // Observed with the view lifecycle, so cursor updates stop once the view is destroyed.
        this.liveDataHolder.liveData.observe(this.getViewLifecycleOwner(), this.cursorObserver);
    }
}

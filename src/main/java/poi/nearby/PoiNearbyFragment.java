/*
 * Base fragment for the nearby-POI screens: a paged set of POI pages with a back button and a map
 * button. onCreate reads the starting page from the CURRENT_POSITION_POI argument. onViewCreated
 * wires the views, attaches a PoiPagerAdapter that asks createPoiItem for each page, and starts a
 * ScreenTask in the background. Subclasses supply the POI list, the refresh step and the page
 * fragments. onDestroy drops the view and helper references.
 */
package poi.nearby;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager2.widget.ViewPager2;

import app.guide.browser.BaseGuideListFragment;
import app.guide.loader.ScreenTask;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.ui.ActionClickListener;
import app.location2.PlainFragment;
import app.location2.ReadyCheck;
import app.poi3.SubjectItem;
import app.concurrent.AppExecutors;
import app.task2.ViewActionListener;
import app.trip.callbacks.PageChangeDispatcher;

import com.globus.cosmos.guides.R;

import compass.CompassViewModelFactory;

import java.util.ArrayList;

public abstract class PoiNearbyFragment extends PlainFragment
    implements
        ReadyCheck
{

    public CompassViewModelFactory compassFactory;

    public Location location;
    /**
     * The page index that DelayedPageSwitch moves the pager to. It starts from the fragment
     * arguments.
     */
    public int currentPosition;

    /**
     * Stays false within this class, so the view wiring runs on every onViewCreated.
     */
    public boolean viewCreated = false;
    public ViewGroup listContainer;
    public HorizontalScrollView scrollView;
    public ViewPager2 pager;
    public PoiPagerAdapter adapter;
    public final PageChangeDispatcher refreshCallback = new PageChangeDispatcher(this, 10);

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Bundle arguments = getArguments();
        currentPosition = GuideUtilsKt.getIntArgument(arguments, "CURRENT_POSITION_POI");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_near_by_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        location = null;
        // The container is emptied of its child views before the reference is dropped.
        if (listContainer != null) {
            listContainer.removeAllViews();
            listContainer = null;
        }
        scrollView = null;
        compassFactory = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!viewCreated) {
            View root = getView();
            if (root != null) {
                root.findViewById(R.id.backBtn).setOnClickListener(new ViewActionListener(this, 8));

                ViewGroup listPanel = root.findViewById(R.id.icon_subjects_list);
                // The layout direction comes from the isRtl boolean resource rather than from the
                // direction the view inherits.
                listPanel.setLayoutDirection(listPanel.getContext().getResources().getBoolean(R.bool.isRtl) ? ViewGroup.LAYOUT_DIRECTION_RTL : ViewGroup.LAYOUT_DIRECTION_LTR);
                listContainer = listPanel;

                scrollView = root.findViewById(R.id.horizontalScrollView);
                Context context = getContext();
                pager = root.findViewById(R.id.viewpager);
                // The adapter gets the child fragment manager and the view lifecycle, and calls
                // back into createPoiItem for each page.
                adapter = new PoiPagerAdapter(this, getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
                pager.setAdapter(adapter);
                root.findViewById(R.id.mapBtn).setOnClickListener(new ActionClickListener(this, context, 11));

                // Starts ScreenTask kind 10 for this fragment on a background thread once the
                // views are wired.
                AppExecutors.runBackground(new ScreenTask(this, 10));
            }
        }

        // Fetched from the activity scope on every onViewCreated, outside the viewCreated guard.
        // onDestroy sets it back to null.
        compassFactory = (CompassViewModelFactory) GuideUtilsKt.obtainActivityViewModel(CompassViewModelFactory.class, getActivity());
    }

    /**
     * Always reports not ready unless a subclass overrides it.
     */
    @Override public boolean isReady() {
        return false;
    }

    public void onPoiLoaded() {
    }

    public abstract ArrayList getPois();

    public abstract void refreshList();

    /**
     * PoiPagerAdapter calls this once per page, passing the SubjectItem at that position.
     */
    public abstract BaseGuideListFragment createPoiItem(SubjectItem subject);
}

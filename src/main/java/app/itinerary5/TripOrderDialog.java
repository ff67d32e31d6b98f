/*
 * Full-screen dialog that shows a trip's visit order in a ViewPager2 with one page per day. A
 * header shows the day's weekday and date, with buttons for back, map, reorder and day switching.
 * onViewCreated binds the views and formatters, attaches the pager adapter and registers two
 * TripChangeListeners. Kind 1, on the GuideSelectionViewModel, feeds page lists to the adapter;
 * kind 0, on the VccViewModel, delivers trips that update the header and scroll the pager.
 * onDestroy removes both observers and nulls all fields. Location results for request code 730
 * either show an arrival dialog or start a background MapDataTask.
 */
package app.itinerary5;

import pager.PageChangeCallback;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.globus.cosmos.guides.R;

import app.transport.TaskDispatcher;

import app.viewmodel.base.BaseViewModel;

import app.util2.UsageTracker;
import app.util2.AppUtils;

import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.Future;

import app.poi3.Trip;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.LocationFragmentBase;

import app.itinerary.ui.ActionClickListener;

import visitorder.VisitOrderPagerAdapter;

import app.guides.selection.GuideSelectionViewModelFactory;
import app.guides.selection.GuideSelectionViewModel;

import app.livedata.VccViewModel;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import app.helpers2.TravelUtils;

import login.LoginFormFields;

import app.locale.UserPrefs;

import app.guide.article.MapDataTask;

import guide.GuideDialog;

import app.helpers.AppHelper;

public class TripOrderDialog extends LocationFragmentBase {
    public ViewPager2 viewPager;
    public DateTimeFormatter weekdayFormat;
    public DateTimeFormatter dateFormat;
    public TripChangeListener tripListener;
    public VccViewModel vccViewModel;
    public VisitOrderPagerAdapter pagerAdapter;
    public TripChangeListener dayListener;
    public TextView dateText;
    public GuideSelectionViewModelFactory selectionFactory;
    public TextView dayNumberText;
    public View mapIcon;
    public PageChangeCallback pageChangeCallback;
    public Future pendingFuture;
    /**
     * Last value from tripListener and null until the first trip arrives; TripChangeListener uses
     * it to choose between saving the selection and scrolling.
     */
    public Trip trip;

    public TripOrderDialog() {
        this.weekdayFormat = null;
        this.dateFormat = null;
        // The listeners are created once here so that onDestroy can remove the same instances that
        // were registered.
        this.pageChangeCallback = new PageChangeCallback(this);
        this.tripListener = new TripChangeListener(this, 0);
        this.dayListener = new TripChangeListener(this, 1);
    }

    /**
     * Shows the dialog full screen under its class-name tag. Any fragment already under that tag
     * is removed first, so only one instance is attached.
     */
    public static void show11(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ActionDialogFragment.removeFragmentByTag(fm, TripOrderDialog.class.toString());
        TripOrderDialog dialog = new TripOrderDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.show(fm, TripOrderDialog.class.toString());
    }

    @Override
    public final String getScreenName() {
        return "Trip order";
    }

    @Override
    public final AppHelper createLocationListener() {
        return new TaskDispatcher(this, 7);
    }

    @Override
    public final android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window has no title and a transparent background (color 0), and back or an outside
        // touch cancels it. requestFeature must run before any content is added to the window.
        android.app.Dialog d = new GuideDialog(this, this.getActivity(), this.getTheme(), 2);
        d.setCancelable(true);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        d.setCanceledOnTouchOutside(true);
        return d;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.visit_order_switch_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each observer is removed while its view-model reference is still set, and the reference
        // is nulled only afterwards.
        BaseViewModel.removeObserverFromRepository(this.vccViewModel, tripListener);
        this.vccViewModel = null;
        this.tripListener = null;
        BaseViewModel.removeObserverFromRepository(this.selectionFactory, dayListener);
        this.selectionFactory = null;
        this.dayListener = null;
        this.pagerAdapter = null;
        ViewPager2 vp = this.viewPager;
        if (vp != null) {
            // The page callback is unregistered and the adapter detached before the pager
            // reference is dropped.
            vp.unregisterOnPageChangeCallback(this.pageChangeCallback);
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }
        this.pageChangeCallback = null;
        this.trip = null;
        this.dateText = null;
        this.dayNumberText = null;
        this.dateFormat = null;
        this.weekdayFormat = null;
        this.mapIcon = null;
        AppExecutors.cancel(this.pendingFuture);
        this.pendingFuture = null;
    }

    @Override
    public final void onLocationOutOfBound(int reqCode, Location location) {
        // Only request code 730 is acted on; other codes are ignored.
        if (730 == reqCode) {
            TravelUtils.showArrivalNotYetDialog(this);
        }
    }

    @Override
    public final void onLocationReceived(int reqCode, Location location) {
        // A null location or any other request code starts no work.
        if (730 == reqCode && location != null) {
            AppExecutors.runBackground(new MapDataTask(this, location, 29));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginFormFields.getInstance().setEnabled(true);
        View backBtn = view.findViewById(R.id.backBtn);
        SwitchClickListener l1 = new SwitchClickListener(this, 0);
        backBtn.setOnClickListener(l1);
        // Kept in a field because TripChangeListener toggles its visibility for each trip.
        this.mapIcon = view.findViewById(R.id.mapIcon1);
        SwitchClickListener l2 = new SwitchClickListener(this, 1);
        this.mapIcon.setOnClickListener(l2);
        Context appCtx = this.getContext();
        this.dateFormat = AppUtils.getDateFormatter(appCtx);
        Locale locale = UserPrefs.getLocale(appCtx);
        // The pattern "EEE" gives the short weekday name in the user's locale, such as "Mon" in
        // English.
        this.weekdayFormat = DateTimeFormatter.ofPattern("EEE", locale);
        this.dateText = view.findViewById(R.id.dateTV);
        this.dayNumberText = view.findViewById(R.id.dayNumberTV);
        this.viewPager = view.findViewById(R.id.viewpager);
        // Pages use the child fragment manager and this dialog's lifecycle, so they belong to the
        // dialog rather than to the activity.
        this.pagerAdapter = new VisitOrderPagerAdapter(this.getChildFragmentManager(), this.getLifecycle());
        this.viewPager.setAdapter(this.pagerAdapter);
        PageChangeCallback cb = this.pageChangeCallback;
        this.viewPager.registerOnPageChangeCallback(cb);
        View reorderBtn = view.findViewById(R.id.orderReorderLL);
        ActionClickListener l3 = new ActionClickListener(this, appCtx, 4);
        reorderBtn.setOnClickListener(l3);
        View switchBtn = view.findViewById(R.id.switchDayLL);
        SwitchClickListener l4 = new SwitchClickListener(this, 2);
        switchBtn.setOnClickListener(l4);
        TripChangeListener dayListener = this.dayListener;
        Class cls = GuideSelectionViewModelFactory.class;
        FragmentActivity activity = this.getActivity();
        GuideSelectionViewModelFactory factory = (GuideSelectionViewModelFactory) GuideUtilsKt.obtainActivityViewModel(cls, activity);
        GuideSelectionViewModel selVm = (GuideSelectionViewModel) factory.getRepository(true);
        // Observed with the activity as lifecycle owner, so the observation outlives this dialog
        // unless onDestroy removes it.
        selVm.observe(activity, dayListener);
        // Stored for removal in onDestroy and for saveSelection in TripChangeListener.
        this.selectionFactory = factory;
        TripChangeListener tripListener = this.tripListener;
        FragmentActivity act = this.getActivity();
        VccViewModel vm = VccViewModel.bindObserver(tripListener, act);
        this.vccViewModel = vm;
        UsageTracker.trackActivity(this.getContext(), "Switch itinerary");
    }

    /**
     * Jumps the pager without animation to the trip's current day. Day numbers start at 1, so day
     * 3 selects page index 2. Null trips and day numbers of 0 or less are ignored, and no call is
     * made when that page is already shown.
     */
    public final void scrollToDay(Trip trip) {
        if (trip != null && trip.currentDayNumber > 0) {
            int pageIdx = trip.currentDayNumber - 1;
            ViewPager2 pager = this.viewPager;
            int currPage = pager.getCurrentItem();
            if (currPage != pageIdx) {
                pager.setCurrentItem(pageIdx, false);
            }
        }
    }
}

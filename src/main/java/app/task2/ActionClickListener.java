/*
 * Handles a click with a single View.OnClickListener whose behaviour is picked by actionType,
 * fixed at construction. onClick casts target to the type that code expects and runs one action on
 * it. The actions include going back, dismissing a dialog, submitting a task through AppExecutors,
 * starting an activity or filling search form fields. Codes 0 to 28 have their own branch, and any
 * other value reaches default, which treats target as an AddVoyageItemsDialog. A target whose
 * runtime type does not match its code fails at the cast.
 */
package app.task2;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.ar.AugmentedRealityActivity;
import com.velbevik.view.browse.list.tip.GuideBrowserTipListFragment;
import com.velbevik.view.browse.map.guide.GuideBrowserMapActivity;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.journal.JournalViewFragment;
import com.velbevik.view.journal.main.JournalMainFragment;
import com.velbevik.view.poi.items.pager.PoiPagerFragment;
import com.velbevik.view.splashscreen.SplashScreenFragment;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.destination.map.navigation.CruiseNavigationMapFragment;
import com.zentatec.ngx.search.SKSearchResult;

import app.callback3.ItemCallbacks;
import agenda.AgendaFragment;
import calendar2.AgendaListDialog;
import app.concurrent.AppExecutors;
import app.dispatch2.KindDispatchListener;
import app.document.DocumentCreateDialog;
import app.document.DocumentDialog;
import app.guide.loader.ScreenTask;
import app.guide.poi.GuidePoiFragment;
import app.guide.poi.HoursUpdateTask;
import app.guide.poi.PoiDetailFragment2;
import app.guide.poi.PoiLoadTask;
import app.guide.utils.GuideUtilsKt;
import app.guide5.CovidListDialog;
import app.guides.NavigationHelper;
import app.itinerary.holder.AccommodationHolder;
import app.itinerary.holder.PhotoTripViewHolder;
import app.itinerary7.CreateItineraryDialog;
import app.journal.ui.JournalShareDialogFragment;
import app.map.ui.MapViewUtils;
import poi.nearby.PoiNearbyFragment;
import search.SearchFragment2;
import search.SearchResultHolder;
import app.searchpoi.SearchPoiFragment;
import app.transport2.Accommodation;
import app.trip4.AccommodationLoadTask;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.visit.VisitReorderDialog;
import app.visit.VisitSwitchDialog;
import app.visit.VisitUpdateTask;
import app.webdialog2.LandingWebViewDialog;
import app.webdialog2.PasswordChangeWebViewDialog;
import app.webdialog2.DialogClickListener;
import cruise.CruiseInfoDialog;
import fragments.TripFragmentBase;
import itineraries.ItineraryFragment;
import notice.NoticeDialog;
import optimizer.ItineraryOptimizer;
import panels.InfoPanel;
import app.locale.UserPrefs;
import voyage.AddVoyageItemsDialog;

/**
 * Click listener that dispatches on the action type to the handler of the target object.
 */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Chooses the onClick branch. The value must agree with the runtime type of target.
   */
  public final int actionType;

  /**
   * The object the action runs on. It is cast per branch, so for example code 0 needs a
   * PoiPagerFragment.
   */
  public final Object target;

  /**
   * Pairs any target with any code, so the caller must match the two.
   */
  public ActionClickListener(Object target, int actionType) {
    this.actionType = actionType;
    this.target = target;
  }

  /**
   * Fixes the code at 5, the photo holder branch, with the holder as the target.
   */
  public ActionClickListener(PhotoTripViewHolder holder, TripEntryCallbacks callbacks) {
    this.actionType = 5;
    this.target = holder;
  }

  @Override
  public final void onClick(View v) {
    Object target = this.target;
    switch (actionType) {
      case 0:
        ((PoiPagerFragment) target).goBack();
        return;
      case 1: {
        // Starts GuideActivity from the augmented-reality activity.
        AugmentedRealityActivity activity = (AugmentedRealityActivity) target;
        int requestCode = AugmentedRealityActivity.DEFAULT_STATE;
        GuideActivity.start(activity);
        return;
      }
      case 2:
        ((NoticeDialog) target).dismiss();
        return;
      case 3:
        ((JournalMainFragment) target).goBack();
        return;
      case 4: {
        // Reads the trip, day index, hotel and day range from the holder's accommodation. It then
        // submits an AccommodationLoadTask for the trip entry activity.
        AccommodationHolder holder = (AccommodationHolder) target;
        AppUtils.hideKeyboard(v);
        TripEntryCallbacks callbacks = holder.itemCallbacks;
        Accommodation accommodation = holder.accommodationData;
        int startDay = accommodation.startDay;
        int endDay = accommodation.endDay;
        int tripId = accommodation.tripId;
        int dayIndex = accommodation.dayIndex;
        int hotelId = accommodation.hotelId;
        // An empty city name is replaced. For example, cityName "" gives "ghost_city".
        String city = AppUtils.isEmpty(accommodation.cityName) ? "ghost_city" : accommodation.cityName;
        TripEntryActivity activity = callbacks.activity;
        // No task is started for an activity that is finishing.
        if (!GuideUtilsKt.isFinishing(activity)) {
          AppExecutors.execute(new AccommodationLoadTask(activity, city, tripId, dayIndex, hotelId, startDay, endDay));
        }
        return;
      }
      case 5: {
        PhotoTripViewHolder holder = (PhotoTripViewHolder) target;
        AppUtils.hideKeyboard(v);
        if (holder.pendingPhoto != null) {
          throw null;
        }
        return;
      }
      case 6: {
        // Submits ScreenTask code 3 for the trip entry activity unless that activity is finishing.
        TripEntryCallbacks callbacks = (TripEntryCallbacks) target;
        AppUtils.hideKeyboard(v);
        TripEntryActivity activity = callbacks.activity;
        if (!GuideUtilsKt.isFinishing(activity)) {
          AppExecutors.execute(new ScreenTask(activity, 3));
        }
        return;
      }
      case 7:
        // The cruise info dialog is shown in the map fragment's child fragment manager, so its
        // lifetime follows that fragment.
        CruiseInfoDialog.show(true, ((CruiseNavigationMapFragment) target).getChildFragmentManager());
        return;
      case 8:
        ((PoiNearbyFragment) target).goBack();
        return;
      case 9: {
        // Opens GuideBrowserMapActivity for the fragment's subjectId. The intent carries the
        // subject under "SUBJECT_ID_1" and 124000 under "mode_poi_dialog".
        GuideBrowserTipListFragment fragment = (GuideBrowserTipListFragment) target;
        int subjectId = fragment.subjectId;
        FragmentActivity activity = fragment.getActivity();
        int requestCode = GuideBrowserMapActivity.DEFAULT_REQUEST_CODE;
        // When the activity is reported unavailable, nothing is launched.
        if (!GuideUtilsKt.isUnavailable(activity)) {
          Intent intent = new Intent(activity.getApplicationContext(), GuideBrowserMapActivity.class);
          intent.putExtra("SUBJECT_ID_1", subjectId);
          intent.putExtra("mode_poi_dialog", 124000);
          NavigationHelper.launchIntent(activity, intent, true);
        }
        return;
      }
      case 10: {
        VisitReorderDialog dialog = (VisitReorderDialog) target;
        // Both branches show the same waiting dialog with a Cancel label. When the optimize toggle
        // is checked, the visit's key goes to ItineraryOptimizer. Otherwise reorderRunnable runs
        // on a new plain thread.
        if (((ToggleButton) dialog.binding.optimizeToggle).isChecked()) {
          MapViewUtils.showSessionDialog(R.string.Please_wait_while_we_re_order_your_trip_itinerary,
              dialog.getString(R.string.Cancel),
              dialog.getString(R.string.Please_wait_while_we_re_order_your_trip_itinerary), dialog);
          ItineraryOptimizer.optimize(dialog.visit.primaryKey, dialog);
        } else {
          MapViewUtils.showSessionDialog(R.string.Please_wait_while_we_re_order_your_trip_itinerary,
              dialog.getString(R.string.Cancel),
              dialog.getString(R.string.Please_wait_while_we_re_order_your_trip_itinerary), dialog);
          new Thread(dialog.reorderRunnable).start();
        }
        return;
      }
      case 11: {
        Fragment dialog = (VisitSwitchDialog) target;
        // Shows a YES/Cancel dialog under the "loading" tag, with the switch dialog as its last
        // argument.
        MapViewUtils.showDialogFragment(R.string.Do_you_want_to_delete_this_visit_from_your_trip__,
            dialog.getString(R.string.YES),
            dialog.getString(R.string.Cancel),
            dialog.getString(R.string.Do_you_want_to_delete_this_visit_from_your_trip__), null, "loading",
            true, true, dialog);
        return;
      }
      case 12: {
        // Here the target is a ScreenTask, and the switch dialog is its target field. The clicked
        // view's id is passed to VisitUpdateTask, which is posted through AppExecutors.post, not
        // execute.
        VisitSwitchDialog dialog = (VisitSwitchDialog) ((ScreenTask) target).target;
        int id = v.getId();
        AppExecutors.post(new VisitUpdateTask(dialog, id, 0));
        return;
      }
      case 13: {
        InfoPanel panel = (InfoPanel) target;
        // With no selection the placeholder is hidden. Otherwise the panel shows its selection.
        if (panel.selection == null) {
          panel.placeholder.setVisibility(View.GONE);
        } else {
          panel.showSelection();
        }
        return;
      }
      case 14: {
        LandingWebViewDialog dialog = (LandingWebViewDialog) target;
        // The host is looked for first as the parent fragment, then as the activity. Startup
        // continues only for a SplashScreenFragment host, and only while it is attached. The
        // dialog closes in every case.
        if (dialog.getParentFragment() instanceof DialogClickListener) {
          SplashScreenFragment parentFragment = (SplashScreenFragment) (DialogClickListener) dialog.getParentFragment();
          if (!GuideUtilsKt.isNotAttached(parentFragment)) {
            parentFragment.continueStartup();
          }
        } else if (dialog.getActivity() instanceof DialogClickListener) {
          DialogClickListener listener = (DialogClickListener) dialog.getActivity();
          if (listener instanceof SplashScreenFragment
              && !GuideUtilsKt.isNotAttached((SplashScreenFragment) listener)) {
            ((SplashScreenFragment) listener).continueStartup();
          }
        }
        dialog.closeDialog();
        return;
      }
      case 15: {
        Fragment dialog = (PasswordChangeWebViewDialog) target;
        // Dispatch code 29 for the dialog is deferred until UserPrefs reports ready, using the
        // dialog's activity.
        UserPrefs.runWhenReady(new KindDispatchListener(dialog, 29), dialog.getActivity());
        return;
      }
      case 16:
        ((DocumentCreateDialog) target).dismiss();
        return;
      case 17:
        ((DocumentDialog) target).dismiss();
        return;
      case 18: {
        PoiDetailFragment2 fragment = (PoiDetailFragment2) target;
        // Submits a PoiLoadTask for the detail fragment on the shared executor.
        AppExecutors.execute(new PoiLoadTask(fragment));
        return;
      }
      case 19: {
        GuidePoiFragment fragment = (GuidePoiFragment) target;
        // Submits an HoursUpdateTask for the guide POI fragment.
        AppExecutors.execute(new HoursUpdateTask(fragment));
        return;
      }
      case 20:
        ((CovidListDialog) target).dismiss();
        return;
      case 21:
        ((AgendaFragment) target).dismiss();
        return;
      case 22: {
        WaitingButton button = (WaitingButton) target;
        ItemCallbacks action = button.waitingTask;
        // The running flag is set before the task starts, so further clicks do nothing until it is
        // cleared.
        if (action != null && !button.running && action.isEnabled()) {
          button.running = true;
          AppExecutors.execute(new app.tasks4.TaskRunner(button, action, 10));
        }
        return;
      }
      case 23: {
        SearchPoiFragment fragment = (SearchPoiFragment) target;
        // Clears the query, hides the clear button while keeping its layout space, and runs the
        // search again with an empty string.
        fragment.searchEditText.setText("");
        fragment.clearButton.setVisibility(View.INVISIBLE);
        fragment.scheduleSearch("");
        return;
      }
      case 24:
        ((AgendaListDialog) target).dismiss();
        return;
      case 25: {
        TripFragmentBase fragment = (ItineraryFragment) target;
        // Optimizes using the fragment's tripId, with the fragment as the second argument.
        ItineraryOptimizer.optimize(fragment.tripId, fragment);
        return;
      }
      case 26: {
        Fragment dialog = (CreateItineraryDialog) target;
        // Records the user action before submitting ScreenTask code 27 for the dialog.
        UsageTracker.trackUserAction(dialog.getContext(), "create itinerary");
        AppExecutors.execute(new ScreenTask(dialog, 27));
        return;
      }
      case 27:
        JournalShareDialogFragment.showJournalShareDialog(((JournalViewFragment) target).getChildFragmentManager());
        return;
      case 28: {
        SearchResultHolder holder = (SearchResultHolder) target;
        SearchFragment2 fragment = holder.fragment;
        SKSearchResult result = holder.result;
        // A chosen result fills the field for its level and tags that field with the result. A
        // city moves focus to the street field and a street to the house field, while a house
        // number keeps focus. Each of these clears the results list. A result of any other type
        // changes no field.
        SKSearchResult.SKSearchResultType type = result.type;
        if (type == SKSearchResult.SKSearchResultType.CITY) {
          fragment.cityEditText.setTag(result);
          AppUtils.setText(fragment.cityEditText, holder.result.name);
          utils.AppUtils.focusAndShowKeyboard(fragment.streetEditText);
          fragment.resultsList.setAdapter(null);
        } else if (type == SKSearchResult.SKSearchResultType.STREET) {
          fragment.streetEditText.setTag(result);
          AppUtils.setText(fragment.streetEditText, holder.result.name);
          utils.AppUtils.focusAndShowKeyboard(fragment.houseEditText);
          fragment.resultsList.setAdapter(null);
        } else if (type == SKSearchResult.SKSearchResultType.HOUSE_NUMBER) {
          fragment.houseEditText.setTag(result);
          AppUtils.setText(fragment.houseEditText, holder.result.name);
          fragment.resultsList.setAdapter(null);
        }
        fragment.streetLayout.setVisibility(View.VISIBLE);
        fragment.houseLayout.setVisibility(View.VISIBLE);
        fragment.cityLayout.setVisibility(View.VISIBLE);
        // The search button shows only after a city is tagged. For example, once a CITY result is
        // picked, the city field's tag is non-null and the button becomes VISIBLE.
        fragment.searchButton.setVisibility(fragment.cityEditText.getTag() != null ? View.VISIBLE : View.GONE);
        return;
      }
      default:
        ((AddVoyageItemsDialog) target).dismiss();
        return;
    }
  }

}

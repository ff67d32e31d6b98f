/*
 * Dispatches each observed LiveData value to one screen or object, chosen by the kind code fixed
 * at construction. Each case casts target and msg to the types that case expects, so a mismatched
 * pair fails with ClassCastException on the first value. Most cases first check
 * GuideUtilsKt.isFragmentUnavailable, or isFinishing for activities, and drop the value when the
 * screen is gone. They then update views and fields or hand work to AppExecutors. Any kind outside
 * 0 to 25 reaches the default case, which handles WorkManager updates for a journal screen.
 */
package app.ui3;


import app.events.MessageEvent;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.agency.LinkClickListener;
import app.async.BackgroundTask;
import app.chat.contacts.ScrollUpdateTask;
import app.chat.contacts.TravelContactsDialog;
import app.guide.utils.GuideUtilsKt;
import app.concurrent.AppExecutors;
import app.delegate.DelegatingCallback;
import app.events.ImageLoader;
import app.solvovia.FlightInvitationAdapter;
import app.solvovia.FlightInvitationDialog;
import app.solvovia.ObjectWrapper;
import app.poi3.GroupInfo;
import app.guide.deeplink.Cancelable;
import app.journal.ui.JournalSettingsFragment;
import app.journal5.JournalTask;
import app.journal8.JournalFragment;
import app.location.work.TripWorkHelper;
import app.events.Navigator;
import map.state.ResultHolder;
import app.schedule.ListPair;
import app.filter3.FilterState;
import app.platform.SdkVersions;
import app.poi3.Currency2;
import app.poi3.ListDiffCallback;
import app.poi3.Trip;
import androidx.lifecycle.MutableLiveData;
import app.route2.RouteInfo;
import app.routing.RouteData;
import app.settings2.MoreSettingsFragment;
import app.settings2.SettingsContainerFragment;
import app.settings2.SettingsState;
import app.tasks.WorkInfo;
import app.trip.viewmodel.IntKey;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.viewmodel8.StateHolder;
import voyage.AddVoyageItemsDialog;
import app.cosmos.util.WebViewUtils;
import app.webdialog.ActivityWebViewClient;

import calendar2.AgendaListDialog;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.browse.map.checkin.GuideBrowserMapCheckInActivity;
import com.velbevik.view.browse.map.fav.GuideBrowserMapFavActivity;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.police.ButtonBaseStyle;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.journal.JournalViewFragment;
import com.velbevik.view.map.navigation.NavigationMapFragment;
import com.velbevik.view.settings.app.GeneralSettingsFragment;
import com.velbevik.view.travel.destination.agency.GuideYourAgencyActivity;
import com.velbevik.view.travel.menu.floating.TaltaNixActivity;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;
import com.velbevik.view.travel.trip.activity.TripActivity;
import com.velbevik.workers.app.SyncJournalWorker;

import itinerary.dialogs.CityAreaDialog;
import itinerary.dialogs.VisitInfoDialog;

import guide.photo.PhotoViewerFragment;
import app.tasks4.TaskRunner;
import route.RouteDialog;
import search.SearchFragment2;
import task.ScheduleSyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.text.WordUtils;

/**
 * Observer that hands each observed value to the target selected by {@code kind}.
 */
@SuppressWarnings("unchecked")
public final class ObserverDispatcher implements Observer {

	/**
	 * Receiver of every value. Its expected type depends on kind; for kinds 8 and 15 and for the
	 * default case it is a holder whose own target field is the screen.
	 */
	public final Object target;
	/**
	 * Switch selector: codes 0 to 25 have their own cases, and every other value runs the default
	 * case.
	 */
	public final int kind;

	public ObserverDispatcher(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onChanged(final Object msg) {
		switch (kind) {
			case 0: 
				((GoogleLordaDexFragment) target).loadRoute((ListPair) msg);
				break;				
			case 1: 
				final SkLordaDexFragment smf = (SkLordaDexFragment) target;
				final ListPair overlays = (ListPair) msg;
				// The handle returned by cancelAndRunCache replaces pendingTask, and the next
				// update passes that stored handle back in.
				smf.pendingTask = AppExecutors.cancelAndRunCache(new TaskRunner(smf, overlays, 5), smf.pendingTask);
				break;				
			case 2: 
				final BaseGuideBrowserMapActivity checkInActivity = (GuideBrowserMapCheckInActivity) target;
				// The check-in and favourites screens share submitPoiList from their base
				// activity; this case and case 10 differ only in the cast.
				checkInActivity.submitPoiList((ArrayList) msg);
				break;				
			case 3: 
				final FlightInvitationDialog fid = (FlightInvitationDialog) target;
				final ArrayList invitations = (ArrayList) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(fid)) {
					final FlightInvitationAdapter fia = fid.adapter;
					if (fia != null) {
						// The diff is computed from the old and new lists before items is swapped
						// and is dispatched afterwards, so the adapter already holds the new list
						// when it receives only the changed positions.
						final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(fia.items, invitations));
						fia.items = invitations;
						diff.dispatchUpdatesTo(new AdapterListUpdateCallback(fia));
					}
					if (fid.editButton != null) {
						// The edit button shows only for a non-null, non-empty list.
						fid.editButton.setVisibility(invitations != null && invitations.size() > 0 ? View.VISIBLE : View.GONE);
					}
				}
				break;
			case 4: 
				final AgendaListDialog agendaListDialog = (AgendaListDialog) target;
				final MessageEvent agendaEvent = (MessageEvent) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(agendaListDialog)) {
					// Only an event carrying code 813 closes the dialog; a null event is ignored.
					if (agendaEvent != null && agendaEvent.hasAnyCode(813)) {
						agendaListDialog.dismiss();
					}
				}
				break;
			case 5:
				final NavigationMapFragment fragment = (NavigationMapFragment) target;
				final ResultHolder result = (ResultHolder) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
					// The cancel button is hidden only for a result whose capacity is 4, and this
					// case never shows it again.
					if (result != null && result.capacity == 4 && fragment.cancelButton != null) {
						fragment.cancelButton.setVisibility(View.GONE);
					}
				}
				break;
			case 6:
				final RouteDialog routeDialog = (RouteDialog) target;
				final RouteData rd = (RouteData) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(routeDialog)) {
					// If any of the three views is missing, even the route fields are left
					// unchanged.
					if (rd != null && routeDialog.accoButton != null && routeDialog.accoRow != null && routeDialog.previousInfoText != null) {
						routeDialog.previousLocation = rd.previousLocation;
						routeDialog.routeCalculator = rd.routeCalculator;
						routeDialog.destination = rd.destination;
						// The row appears only for a valid previous location whose primaryKey
						// differs from endLocationId; for example, primaryKey 7 with endLocationId
						// 7 hides it.
						final boolean accoEnabled = routeDialog.previousLocation != null && routeDialog.previousLocation.isValid() && routeDialog.previousLocation.primaryKey != routeDialog.endLocationId;
						routeDialog.accoButton.setEnabled(accoEnabled);
						routeDialog.accoRow.setVisibility(accoEnabled ? View.VISIBLE : View.GONE);
						// The label is cleared when going back is not allowed.
						final String s = routeDialog.canGoPrevious ? routeDialog.previousSymbol : "";
						routeDialog.previousInfoText.setText(s);
						routeDialog.previousInfoText.setTypeface(FontCache.getSubjectsFont(routeDialog.getContext()));
					}
				}
				break;
			case 7:
				final AddTripItemFragment atiFragment = (AddTripItemFragment) target;
				final FilterState tripPlaces = (FilterState) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(atiFragment)) {
					// Only an active FilterState replaces placeHelper; a null or inactive value
					// keeps the current one. Case 14 does the same for the transport screen.
					if (tripPlaces != null && tripPlaces.isActive()) {
						atiFragment.placeHelper = tripPlaces;
					}
				}
				break;				
			case 8: 
				// Here the fragment sits inside an ObjectWrapper.
				final AddTripItemFragment addTripActivity = (AddTripItemFragment) ((ObjectWrapper) target).target;
				if (!GuideUtilsKt.isFragmentUnavailable(addTripActivity)) {
					// Unfinished work states are ignored. Once the work finishes, code 819 in edit
					// mode or 820 otherwise is shown before the screen closes.
					if (TripWorkHelper.isFinished((WorkInfo) msg)) {
						if (addTripActivity.isEditMode){
							Navigator.show(819, addTripActivity.getActivity());
						} else {
							Navigator.show(820, addTripActivity.getActivity());
						}
						addTripActivity.closeScreen();
					}
				}
				break;				
			case 9: 
				((MutableLiveData) target).setValue(msg);
				break;				
			case 10: 
				final BaseGuideBrowserMapActivity favActivity = (GuideBrowserMapFavActivity) target;
				favActivity.submitPoiList((ArrayList) msg);
				break;				
			case 11: 
				final JournalViewFragment jv = (JournalViewFragment) target;
				final StateHolder sh = (StateHolder) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(jv)) {
					if (sh != null) {
						// Index 1 switches edit mode from sh.enabled, 2 shows the waiting state
						// and reloads the list, and 3 only shows the waiting state; other values
						// do nothing.
						if (sh.index == 1) {
							final boolean editMode = sh.enabled;
							if (editMode) {
								// Entering edit mode sets the button text to "T" and hides the map
								// toggle, the share button and the back view.
								jv.editButtonText.setText("T");
								jv.mapToggle.setVisibility(View.GONE);
								jv.waitingShareButton.setVisibility(View.GONE);
								jv.backView.setVisibility(View.GONE);
							} else {
								jv.mapToggle.setVisibility(View.VISIBLE);
								// The share button comes back only when parseIntOrObject on its
								// tag yields 0; any other tag keeps it hidden.
								if (AppUtils.parseIntOrObject(View.GONE, jv.waitingShareButton.getTag()) == 0) {
									jv.waitingShareButton.setVisibility(View.VISIBLE);
								}
								jv.editButtonText.setText(jv.getString(R.string.edit_icon));
								jv.backView.setVisibility(View.VISIBLE);
								final Context context = jv.getContext();
								// Leaving edit mode also starts a ScheduleSyncTask through
								// runBackground.
								AppExecutors.runBackground(new ScheduleSyncTask(context, 3));
							}
							// Both directions run a JournalTask with the new mode; jv.editMode is
							// written only after that task has been handed off.
							AppExecutors.runBackground(new JournalTask(1, jv, editMode));
							jv.editMode = editMode;
						} else if (sh.index == 2) {
							jv.setWaitingVisible(Boolean.TRUE);
							jv.refreshList();
						} else if (sh.index == 3) {
							jv.setWaitingVisible(Boolean.TRUE);
						}
					}
				}
				break;				
			case 12: 
				final SearchFragment2 searchFragment = (SearchFragment2) target;
				final IntKey intKey = (IntKey) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(searchFragment)) {
					// Only key 2 focuses the city field and opens the keyboard.
					if (intKey != null && intKey.key == 2) {
						AppUtils.focusAndShowKeyboard(searchFragment.cityEditText);
					}
				}
				break;				
			case 13: 
				final AddVoyageItemsDialog avid = (AddVoyageItemsDialog) target;
				final MessageEvent voyageEvent = (MessageEvent) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(avid)) { 
					// Any one of the six codes closes the dialog.
					if (voyageEvent != null && voyageEvent.hasAnyCode(811, 88, 82, 820, 813, 814)) {
						avid.dismiss();
					}
				}
				break;				
			case 14: 
				final AddTransportFragment ati = (AddTransportFragment) target;
				final FilterState transportPlaces = (FilterState) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(ati)) { 
					if (transportPlaces != null && transportPlaces.isActive()) {
						ati.placeHelper = transportPlaces;
					}
				}
				break;				
			case 15: 
				final DelegatingCallback dc = (DelegatingCallback) target;
				// Here the fragment is reached through a DelegatingCallback. Finished work shows
				// code 815 and closes the screen.
				final AddTransportFragment addTransportFragment = (AddTransportFragment) dc.target;
				if (!GuideUtilsKt.isFragmentUnavailable(addTransportFragment)) {
					if (TripWorkHelper.isFinished((WorkInfo) msg)) {
						Navigator.show(815, addTransportFragment.getActivity());
						addTransportFragment.closeScreen();
					}
				}
				break;				
			case 16: 
				((CityAreaDialog) target).refresh();
				break;				
			case 17: 
				// No availability check; the dialog and the Trip go to a TaskRunner passed to
				// runBackground.
				AppExecutors.runBackground(new TaskRunner((VisitInfoDialog) target, (Trip) msg, 18));
				break;				
			case 18: 
				final JournalSettingsFragment jsf = (JournalSettingsFragment) target;
				final StateHolder journalState = (StateHolder) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(jsf)) {
					// Only index 2 closes the settings screen.
					if (journalState != null && journalState.index == 2) {
						jsf.dismiss();
					}
				}
				break;				
			case 19: 
				final MoreSettingsFragment msf = (MoreSettingsFragment) target;
				final MessageEvent settingsEvent = (MessageEvent) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(msf)) {
					if (MessageEvent.hasCode(settingsEvent, 85)) {
						// Code 85 starts a BackgroundTask through runDisk; case 21 reacts to the
						// same code by resetting the title.
						AppExecutors.runDisk(new BackgroundTask(msf, 7));
					}
				}
				break;				
			case 20: 
				final GeneralSettingsFragment fragment2 = (GeneralSettingsFragment) target;
				final SettingsState settings = (SettingsState) msg;
				// A null state skips the whole update.
				if (settings != null && !GuideUtilsKt.isFragmentUnavailable(fragment2)) {
					final Currency2 currency = settings.settingsInfo;
					((ButtonBaseStyle) fragment2.binding.homeCurrencyTV).setEnabled(true);
					((ButtonBaseStyle) fragment2.binding.homeCurrencyTV).setText(currency.toString());
					// The chosen currency and locale are kept in fields as well as shown.
					fragment2.selectedCurrency = currency;
					// The language button and its title are disabled but still show the current
					// language.
					final Locale locale = settings.locale;
					((ButtonBaseStyle) fragment2.binding.languageTV).setEnabled(false);
					((TextViewStyleBase) fragment2.binding.languageTitleTV).setEnabled(false);
					String languageName = "";
					if (locale != null) {
						locale.getLanguage();
						// The name is given in the locale's own language, lowercased and then
						// capitalized per word, so a French locale shows "Français"; a null locale
						// leaves the text empty.
						languageName = WordUtils.capitalize(AppUtils.nonNullOr(locale.getDisplayLanguage(locale), "").toLowerCase());
					}
					((ButtonBaseStyle) fragment2.binding.languageTV).setText(languageName);
					// Below, trackingGroup follows settings.enabled, allowExactAlarmGroup follows
					// settings.changed, and allowExactNotificationGroup shows only from Tiramisu
					// on.
					fragment2.currentLocale = locale;
					((Group) fragment2.binding.trackingGroup).setVisibility(settings.enabled ? View.VISIBLE : View.GONE);
					((Group) fragment2.binding.allowExactAlarmGroup).setVisibility(settings.changed ? View.VISIBLE : View.GONE);
					((Group) fragment2.binding.allowExactNotificationGroup).setVisibility(SdkVersions.isAtLeastTiramisu() ? View.VISIBLE : View.GONE);
				}
				break;				
			case 21: 
				final SettingsContainerFragment scf = (SettingsContainerFragment) target;
				final MessageEvent containerEvent = (MessageEvent) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(scf)) {
					if (MessageEvent.hasCode(containerEvent, 85)) {
						((TextViewStyleBase) scf.binding.target).setText(R.string.Settings);
					}
				}
				break;				
			case 22: 
				final TaltaNixActivity menuActivity = (TaltaNixActivity) target;
				// Every listed member must exist and the activity must not be finishing; otherwise
				// the value is dropped.
				if (menuActivity.recyclerView != null && menuActivity.locationRecorder != null && menuActivity.presenter != null && menuActivity.adapter != null && !menuActivity.isFinishing()) {
					final Cancelable cancelable = (Cancelable) msg;
					// A null or empty result launches TripActivity with true instead of binding
					// anything.
					if (cancelable == null || AppUtils.isEmptyList(cancelable.items)) {
						TripActivity.launch(true, menuActivity);
						break;
					}
					// The items go to the adapter first, then the whole result goes to the
					// presenter and then to the location recorder.
					menuActivity.adapter.submitList(cancelable.items, null);
					menuActivity.presenter.bind(cancelable, menuActivity.getApplicationContext());
					menuActivity.locationRecorder.bind(cancelable);
				}
				break;				
			case 23: 
				final PhotoViewerFragment photoViewer1 = (PhotoViewerFragment) target;
				final List pictures = (List) msg;
				// A null list leaves the current pictures in place.
				if (!GuideUtilsKt.isFragmentUnavailable(photoViewer1) && pictures != null) {
					photoViewer1.setPictures(pictures);
				}
				break;				
			case 24: 
				final TravelContactsDialog contactsDialog = (TravelContactsDialog) target;
				final ArrayList contacts = (ArrayList) msg;
				if (!GuideUtilsKt.isFragmentUnavailable(contactsDialog)) {
					// Unlike most cases, a null contacts list is still passed to submitList,
					// together with a ScrollUpdateTask.
					contactsDialog.adapter.submitList(contacts, new ScrollUpdateTask(contactsDialog, 0));
				}
				break;				
			case 25: 
				final GuideYourAgencyActivity gyaa = (GuideYourAgencyActivity) target;
				final RouteInfo item = (RouteInfo) msg;
				// This target is an activity, so isFinishing is the guard; a null item does
				// nothing.
				if (!gyaa.isFinishing() && item != null) {
					((TextViewStyleBase) gyaa.binding.backgroundView).setText(item.location.name);
					((TextViewStyleBase) gyaa.binding.fromView).setText(item.name);
					// Without extras the image view is hidden; otherwise ImageLoader fills it.
					if (item.extras == null) {
						((AppCompatImageView) gyaa.binding.overlayView).setVisibility(View.GONE);
					} else {
						ImageLoader.loadFromEntry(item.extras, (AppCompatImageView) gyaa.binding.overlayView);
					}
					GroupInfo gpi = item.location;
					// Each contact icon is hidden when its field is blank; otherwise its click
					// goes to a LinkClickListener with 0 for website, 1 for phone and 2 for email.
					if (AppUtils.isBlank(gpi.website)) {
						((IconTextView) gyaa.binding.extra).setVisibility(View.GONE);
					} else {
						((IconTextView) gyaa.binding.extra).setOnClickListener(new LinkClickListener(gyaa, item, 0));
					}
					if (AppUtils.isBlank(gpi.phone)) {
						((IconTextView) gyaa.binding.targetView).setVisibility(View.GONE);
					} else {
						((IconTextView) gyaa.binding.targetView).setOnClickListener(new LinkClickListener(gyaa, item, 1));
					}
					if (AppUtils.isBlank(gpi.email)) {
						((IconTextView) gyaa.binding.markers).setVisibility(View.GONE);
					} else {
						((IconTextView) gyaa.binding.markers).setOnClickListener(new LinkClickListener(gyaa, item, 2));
					}
					final String body = item.description;
					if (AppUtils.isBlank(body)) {
						((LinearLayout) gyaa.binding.toView).setVisibility(View.GONE);
					} else {
						((LinearLayout) gyaa.binding.toView).setVisibility(View.VISIBLE);
						// The WebView is created, configured and attached once, then kept in
						// gyaa.webView so later updates reuse it.
						if (gyaa.webView == null) {
							final WebView webView = new WebView(gyaa);
							WebViewUtils.configureWebView(webView);
							gyaa.webView = webView;
							webView.setWebViewClient(new ActivityWebViewClient(gyaa, 3));
							((LinearLayout) gyaa.binding.payload).addView(webView);
						}
						// The description is loaded as HTML in UTF-8, with no base URL and
						// about:blank as the history URL.
						gyaa.webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", "about:blank");
					}
				}
				break;
			default:
				final JournalTask jt = (JournalTask) target;
				final List<androidx.work.WorkInfo> works = (List<androidx.work.WorkInfo>) msg;
				final JournalFragment journalFragment = (JournalFragment) jt.target;
				// An empty list does nothing.
				if (!GuideUtilsKt.isFragmentUnavailable(journalFragment) && !works.isEmpty()) {
					for (androidx.work.WorkInfo work : works) {
						// Each WorkManager entry is converted with WorkInfo.from, and entries
						// tagged with SyncJournalWorker's journal name go to handleSyncWork.
						WorkInfo info = WorkInfo.from(work);
						if (info.tags.contains(SyncJournalWorker.getJournalName())) {
							journalFragment.handleSyncWork(info);
						} else if (info.tags.contains(SyncJournalWorker.getJournalName()) && info.state.isFinished()) {
							journalFragment.loadJournal();
						}
					}
				}
				break;
		}
	}
}

/*
 * Supplies one callback object whose behaviour depends on an integer kind, with a single wrapped
 * target that each method casts to the type it expects. Kinds 12, 18 and the default branch run a
 * background task for three fragments. canExecute checks the form, onPreExecute locks the UI and
 * doInBackground builds and sends the request. onPostExecute then unlocks the UI and queues a
 * travel sync, or shows an error. Other methods toggle image-loading states, read camera2 capture
 * results and zoom limits, or forward to a toggle row, bottom app bar, swipe behaviour, dialog,
 * audio renderer or capture session. The constructor fixes the kind, so the caller must pass a
 * target of the type that kind's branches cast to, or a ClassCastException follows at call time.
 */
package app.delegate;

import androidx.core.view.WindowInsetsCompat;

import android.animation.Animator;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.g2_2;
import androidx.camera.core.impl.i0_2;
import androidx.camera.core.impl.q0_2;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.work.RequestHeaders;

import app.util.ExifDataBuilder;
import app.util.GuideHelpers;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.velbevik.view.component.ChatBubbleImageView;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;

import app.util2.AppUtils;
import app.util2.DateFormats;

import app.events.ImageCallback;

import app.dispatch.TaskHolder;

import agenda.AgendaFragment;
import app.helpers2.TravelUtils;
import app.map.ui.MapViewUtils;
import app.model.ItemRecord;
import items.ActivityItem;
import app.links.ImageUrls;
import app.links.AppUrls;
import app.guide.browser.PictureGuideViewHolder;
import app.guide.poi.AccommodationPoiFragment;
import app.cruise.route.CruiseRouteMapDialog;
import app.reminder.LocateTravelerDialog;
import app.solvovia.ObjectWrapper;
import app.solvovia.FlightHolder;
import app.dialog.GenericCallbackAdapter;
import app.callback3.ItemCallbacks;

import app.accessibility.ViewCommand;
import app.callbacks.SwitchCallback;
import app.filter3.FilterState;
import app.content.ContentCallback;
import app.guide.deeplink.Cancelable;
import app.futures.ResultCallback;
import app.ui.InsetsListener;
import app.insets.RelativePadding;
import app.json.CursorQuery;
import app.navigation.Navigator;
import app.observe.ListenerObserver;
import app.api.ApiResponse;
import app.playback.metrics.TravelRequests;
import app.support.FragmentUtils;
import app.guide.utils.StoragePaths;
import app.text.ErrorMessages;
import app.text.StringConcat;
import app.time.TimeUtils;
import app.views.VisibilityTarget;
import audio.AudioRenderer;
import audio.EventRunnable;
import camera.SessionImpl;
import camera.SessionRepository;
import camera.ZoomImpl;
import characteristics.CameraCharacteristicsCompat;
import events.AudioEventDispatcher;
import media.MediaLog;
import kotlinx.coroutines.CoroutineScope;

import java.lang.reflect.Method;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;

import resources.ToggleListener;
import resources.ToggleRow;

public class DelegatingCallback
		implements ReadOnlyProperty, ImageCallback, ContentCallback, VisibilityTarget, ToggleListener, ItemCallbacks,
					CameraCaptureResult, ZoomImpl, ResultCallback, ViewCommand, InsetsListener {
	public static Class cachedClass;
	public static boolean classResolved;
	public static Method cachedMethod;
	public static boolean methodResolved;
	public static Method secondMethod;
	public static boolean secondMethodResolved;
	// Selects which behaviour this instance provides for the wrapped target.
	private final int kind;
	/**
	 * Every method reads this one object; its type is decided by the kind or by which interface
	 * method is called, and it is never replaced after construction.
	 */
	public final Object target;

	/**
	 * The kind passed here must match the target type expected by the branches that handle it.
	 */
	public DelegatingCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Kind 5 holds the ItemRecord from createStaticMapImage, which is null when the path is blank.
	 */
	public DelegatingCallback(Context context, int itemId, String path) {
		this.kind = 5;
		this.target = createStaticMapImage(context, itemId, path);
	}

	/**
	 * Kind 6 holds a new AtomicBoolean set to the given value.
	 */
	public DelegatingCallback(boolean initialValue) {
		this.kind = 6;
		this.target = new AtomicBoolean(initialValue);
	}

	/**
	 * Kind 19 keeps only the capture result, which getTimestamp, getCaptureResult and the AF, AE
	 * and AWB getters read; the tag bundle is not stored.
	 */
	public DelegatingCallback(g2_2 tagBundle, TotalCaptureResult captureResult) {
		this.kind = 19;
		this.target = captureResult;
	}

	/**
	 * Kind 0 keeps only the factory that getValue calls; the name and scope are not stored.
	 */
	public DelegatingCallback(String name, Function1 factory, CoroutineScope scope) {
		this.kind = 0;
		this.target = factory;
	}

	// The property's value is made by the factory for the object that holds the property.
	@Override
	public Object getValue(Object thisRef, kotlin.reflect.KProperty property) {
		return ((Function1) this.target).invoke(thisRef);
	}

	private final void onUnbind() {
	}

	private final void onRefresh() {
	}

	private final void onClear() {
	}

	private final void onStop() {
	}

	private final void onLoad() {
	}

	private final void onPrepare() {
	}

	// Builds the static map preview for a "|"-separated path, or returns null when there is no path.
	public static ItemRecord createStaticMapImage(Context context, int itemId, String path) {
		// With a blank path no record is built, so the kind 5 constructor then holds a null
		// target.
		if (AppUtils.isBlank(path)) {
			return null;
		}
		// split takes a regular expression, so the separator must be quoted; a bare "|" would
		// split between every character.
		String[] points = path.split(Pattern.quote("|"));
		// A leading separator leaves the first point blank, for example "|x" gives ["", "x"], and
		// then no record is built.
		if (AppUtils.isBlank(points[0])) {
			return null;
		}
		// A path whose two ends are the same point needs an explicit zoom level.
		String zoom = points.length == 2 && points[0].equalsIgnoreCase(points[1]) ? "&zoom=15" : "";
		StoragePaths storagePaths = StoragePaths.getInstance(context);
		// The record gets a picture name made from the item id, a Static Maps URL and the map
		// directory. StringConcat joins the base format, the zoom part and a key placeholder;
		// String.format then puts the raw path into the first %s and the decrypted resource into
		// the second. For example, path "A|A" adds "&zoom=15", while "A|B" or "A|B|C" add nothing.
		return new ItemRecord(storagePaths.arPictureName(String.valueOf(itemId)),
				String.format(StringConcat.concat("https://maps.googleapis.com/maps/api/staticmap?size=640x200&path=color:0x00000000|%s",
				zoom, "&key=%s"), path, AppUtils.decryptResource(R.string.mga_sk, R.string.mga_em, R.string.mga_ss, context)),
				storagePaths.mapDir());
	}

	private final void onResume() {
	}

	private final void onFinish() {
	}

	private final void onRelease() {
	}

	@Override
	public boolean onPostExecute(Object value) {
		// Receives what doInBackground returned: an ApiResponse for kind 12 and the default, a
		// Boolean for kind 18. Each branch does nothing when FragmentUtils reports the fragment
		// invalid, so a fragment that has gone away before the work ends is never touched.
		switch (this.kind) {
			case 12:
				{
					ApiResponse result = (ApiResponse) value;
					AgendaFragment fragment = (AgendaFragment) this.target;
					if (!FragmentUtils.isInvalid(fragment)) {
						RecyclerView listView = fragment.recyclerView;
						// The list that onPreExecute disabled is enabled again whether the request
						// succeeded or failed.
						if (listView != null) {
							((StickyListHeadersRecyclerGridView) listView).setEnabled(true);
						}
						if (ApiResponse.isSuccessful(result)) {
							// On success a sync is queued, a result code is sent to the activity
							// and the dialog is dismissed; on failure it stays open with an error.
							TravelUtils.enqueueTravelSync(fragment.getContext(), false);
							Navigator.sendResult(813, fragment.getActivity());
							fragment.dismiss();
						} else {
							MapViewUtils.showErrorDialog(ErrorMessages.getMessage(fragment.getContext()), fragment.getActivity());
						}
					}
					// Kind 12 returns false whatever the outcome.
					return false;
				}
			case 18:
				{
					Boolean success = (Boolean) value;
					AddTripItemFragment fragment = (AddTripItemFragment) this.target;
					boolean invalid = FragmentUtils.isInvalid(fragment);
					boolean result = false;
					if (!invalid) {
						// A null Boolean counts as failure, so the unboxing never throws.
						if (success != null && success) {
							TravelUtils.enqueueTravelSync(fragment.getContext(), false);
							Navigator.sendResult(821, fragment.getActivity());
							fragment.close();
						} else {
							MapViewUtils.showErrorDialog(ErrorMessages.getMessage(fragment.getContext()), fragment.getActivity());
						}
						// True comes back only when the fragment was still valid and the delete
						// step reported success.
						result = success != null && success;
					}
					return result;
				}
			default:
				{
					ApiResponse result = (ApiResponse) value;
					AddTransportFragment fragment = (AddTransportFragment) this.target;
					if (!FragmentUtils.isInvalid(fragment)) {
						// The fields that onPreExecute disabled are enabled again before the
						// outcome is handled.
						AddTransportFragment.setFieldsEnabled(fragment, true);
						if (ApiResponse.isSuccessful(result)) {
							// Auto-end is turned off so the button keeps its loading state while
							// the follow-up sync runs.
							fragment.validationWaitingButton.setAutoEndLoading(false);
							fragment.validationWaitingButton.startLoading();
							// With a positive ID_POI_KEY argument the fragment stays open. It
							// observes the sync's LiveData through a kind 15 SwitchCallback bound
							// to this instance, tied to the view lifecycle so observation ends
							// with the view. Otherwise it sends its result code and closes at
							// once.
							if (FragmentUtils.getInt(fragment.getArguments(), "ID_POI_KEY") > 0) {
								TravelUtils.enqueueTravelSync(fragment.getContext(), false).getLiveData()
										.observe(fragment.getViewLifecycleOwner(), new ListenerObserver(new SwitchCallback(this, 15)));
							} else {
								TravelUtils.enqueueTravelSync(fragment.getContext(), false);
								Navigator.sendResult(814, fragment.getActivity());
								fragment.close();
							}
						} else {
							MapViewUtils.showErrorDialog(ErrorMessages.getMessage(fragment.getContext()), fragment.getActivity());
						}
					}
					return false;
				}
		}
	}

	@Override
	public void onPreExecute() {
		// Runs before doInBackground. Kind 12 disables the list, kind 18 changes nothing, and
		// every other kind disables the transport form until onPostExecute enables it again.
		switch (this.kind) {
			case 12:
				((StickyListHeadersRecyclerGridView) ((AgendaFragment) this.target).recyclerView).setEnabled(false);
				return;
			case 18:
				break;
			default:
				AddTransportFragment.setFieldsEnabled((AddTransportFragment) this.target, false);
				break;
		}
	}

	public void onToggled(boolean checked) {
		// The row's host applies the new checked state to the row's item.
		ToggleRow row = (ToggleRow) this.target;
		row.host.setItemChecked(row.item, checked);
	}

	// ImageLoader cancels the callback once the image shows: the same step as onLoadStarted.
	@Override
	public void cancel() {
		onLoadStarted();
	}

	@Override
	public void onLoadStarted() {
		// Sets the loading state for image targets, and release undoes each case, so the two
		// switches must stay paired kind by kind. Kinds not listed do nothing.
		switch (this.kind) {
			case 1:
				((PictureGuideViewHolder) this.target).busy = true;
				return;
			case 4:
				((AccommodationPoiFragment) this.target).headerLogoImage.setVisibility(0);
				return;
			case 13:
				((FlightHolder) this.target).placeholderView.setVisibility(4);
				return;
			case 14:
				{
					TaskHolder holder = (TaskHolder) this.target;
					GenericCallbackAdapter adapter = (GenericCallbackAdapter) holder.callbackAdapter;
					Cancelable entry = (Cancelable) holder.extra;
					// Without an entry the adapter's visibility is left unchanged; otherwise 8
					// (View.GONE) or 0 (View.VISIBLE) follows the entry's isHidden flag.
					if (entry != null) {
						if (entry.isHidden) {
							adapter.setVisible(8);
						} else {
							adapter.setVisible(0);
						}
					}
					return;
				}
			default:
				return;
		}
	}

	@Override
	public long getTimestamp() {
		// A result may lack SENSOR_TIMESTAMP; -1 marks that case, so callers must treat a negative
		// value as unknown.
		Long timestamp = ((CaptureResult) this.target).get(CaptureResult.SENSOR_TIMESTAMP);
		if (timestamp == null) {
			return -1L;
		}
		return timestamp;
	}

	@Override
	public void onCaptureCompleted(TotalCaptureResult result) {
	}

	// InsetsListener's form: the same listener with no initial padding.
	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		return onApplyWindowInsets(view, insets, null);
	}

	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding padding) {
		// The padding argument is ignored, and the incoming insets are returned unchanged rather
		// than the value from ViewCompat.onApplyWindowInsets.
		BottomAppBar bar = (BottomAppBar) this.target;
		// The bar's default insets handling runs directly; dispatching would call this listener again.
		ViewCompat.onApplyWindowInsets(bar, insets);
		return insets;
	}

	@Override
	public void populateExifData(ExifDataBuilder builder) {
	}

	@Override
	public void onViewAttached(View view, ViewGroup parent) {
	}

	@Override
	public void onReset() {
	}

	@Override
	public float getMaxZoom() {
		// The key gives the largest digital zoom ratio. A missing value or one below 1 is raised
		// to 1, the same as getMinZoom, so the range is never inverted. For example, null or 0.5
		// gives 1.0, and 4.0 stays 4.0.
		Float maxZoom = (Float) ((CameraCharacteristicsCompat) this.target).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
		if (maxZoom == null) {
			return 1.0F;
		}
		if (maxZoom < 1.0F) {
			return 1.0F;
		}
		return maxZoom;
	}

	@Override
	public float getMinZoom() {
		return 1.0F;
	}

	public void onAudioSinkError(Exception e) {
		// The error is logged first and then posted as an EventRunnable to the dispatcher's
		// handler, so listeners run on that handler's thread; with no handler it is only logged.
		MediaLog.error("Audio sink error", e);
		AudioEventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
		Handler handler = dispatcher.handler;
		if (handler != null) {
			handler.post(new EventRunnable(dispatcher, e, 5));
		}
	}

	@Override
	public boolean release() {
		// Undoes onLoadStarted for kinds 1, 4, 13 and 14, and returns false in every branch. The
		// default branch clears the bitmap of the image view reached through the target's c field,
		// shows it and sets the default destination background.
		switch (this.kind) {
			case 1:
				((PictureGuideViewHolder) this.target).busy = false;
				return false;
			case 4:
				((AccommodationPoiFragment) this.target).headerLogoImage.setVisibility(4);
				return false;
			case 13:
				((FlightHolder) this.target).placeholderView.setVisibility(0);
				return false;
			case 14:
				{
					TaskHolder holder = (TaskHolder) this.target;
					// Kind 14 hides the adapter with 8 (View.GONE) whenever an entry exists,
					// whatever its isHidden flag.
					if ((Cancelable) holder.extra != null) {
						((GenericCallbackAdapter) holder.callbackAdapter).setVisible(8);
					}
					return false;
				}
			default:
				{
					i0_2 p = (i0_2) this.target;
					((ChatBubbleImageView) ((ObjectWrapper) p.c).imageView).setImageBitmap(null);
					((ChatBubbleImageView) ((ObjectWrapper) p.c).imageView).setVisibility(0);
					((ChatBubbleImageView) ((ObjectWrapper) p.c).imageView).setBackgroundResource(R.drawable.default_destination_bkg);
					return false;
				}
		}
	}

	@Override
	public boolean canExecute() {
		// A false result stops the task before onPreExecute. In every branch the MapViewUtils
		// connectivity check comes last, so it runs only after the cheaper local checks pass.
		switch (this.kind) {
			case 12:
				{
					AgendaFragment fragment = (AgendaFragment) this.target;
					ArrayList activities = fragment.items;
					// Kind 12 also needs at least one activity; a null or empty list stops the
					// task without a connectivity check.
					return activities != null && activities.size() > 0
							&& MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragment);
				}
			case 18:
				return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, (AddTripItemFragment) this.target);
			default:
				{
					AddTransportFragment fragment = (AddTransportFragment) this.target;
					// Only the company field is checked for blank text; each failed check shows
					// its own snackbar and returns false.
					boolean blank = AppUtils.isBlank(fragment.companyField.getText().toString());
					boolean canSave = false;
					if (blank) {
						TravelUtils.showSnackbar(fragment.getView(), R.string.Please_fill_every_fields);
					} else {
						FilterState dates = fragment.placeHelper;
						OffsetDateTime departure = dates.start;
						OffsetDateTime arrival = dates.end;
						// A missing departure blocks saving but a missing arrival does not. Equal
						// times pass because isAfter is strict; a departure at 10:00 with an
						// arrival at 09:00 shows the date message.
						if (departure == null) {
							TravelUtils.showSnackbar(fragment.getView(), R.string.Please_select_your_trip_start_date_and_end_date);
						} else if (arrival != null && departure.isAfter(arrival)) {
							TravelUtils.showSnackbar(fragment.getView(), R.string.Your_departure_date_must_be_after_your_arrival_date);
						} else {
							canSave = MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragment);
						}
					}
					return canSave;
				}
		}
	}

	@Override
	public CaptureResult getCaptureResult() {
		// Returns the raw camera2 result held by kind 19 without copying it.
		return (CaptureResult) this.target;
	}

	@Override
	public CameraCaptureMetaData.AfState getAfState() {
		// Maps camera2 CONTROL_AF_STATE to CameraX states. PASSIVE_SCAN (1) and ACTIVE_SCAN (3)
		// both become SCANNING; a missing or unrecognised value gives UNKNOWN.
		Integer state = ((CaptureResult) this.target).get(CaptureResult.CONTROL_AF_STATE);
		if (state == null) {
			return CameraCaptureMetaData.AfState.UNKNOWN;
		}
		switch (state) {
			case 0:
				return CameraCaptureMetaData.AfState.INACTIVE;
			case 1:
			case 3:
				return CameraCaptureMetaData.AfState.SCANNING;
			case 2:
				return CameraCaptureMetaData.AfState.PASSIVE_FOCUSED;
			case 4:
				return CameraCaptureMetaData.AfState.LOCKED_FOCUSED;
			case 5:
				return CameraCaptureMetaData.AfState.LOCKED_NOT_FOCUSED;
			case 6:
				return CameraCaptureMetaData.AfState.PASSIVE_NOT_FOCUSED;
			default:
				{
					int sdkInt = Build.VERSION.SDK_INT;
					return CameraCaptureMetaData.AfState.UNKNOWN;
				}
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// Runs when session configuration fails. The two locks are taken one after the other and
		// never held together.
		SessionImpl session = (SessionImpl) this.target;
		synchronized (session.lock) {
			List surfaces = session.deferredSurfaces;
			// Under the session lock b() is called on each deferred surface, and the list is then
			// set to null so a later call skips it.
			if (surfaces != null) {
				for (q0_2 surface : (List<q0_2>) surfaces) {
					surface.b();
				}
				session.deferredSurfaces = null;
			}
		}
		// The close signal fires before the repository is told, and the session is then taken out
		// of the repository's opening set.
		session.closeSignal.fire();
		SessionRepository repository = session.repository;
		repository.onSessionConfigureFailed(session);
		synchronized (repository.lock) {
			((LinkedHashSet) repository.openingSessions).remove(session);
		}
	}

	@Override
	public void onSuccess(Object value) {
		Void ignored = (Void) value;
	}

	@Override
	public void onBind() {
		int kind = this.kind;
	}

	@Override
	public boolean onTouchIntercept(View view) {
		SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
		// Returns true, hides the view and notifies the listener only when canSwipeDismissView
		// allows it; otherwise the view is left as it is.
		boolean canDismiss = behavior.canSwipeDismissView(view);
		if (canDismiss) {
			// Performing the dismiss action would call this command again. The swipe direction is
			// private to the behavior, so the view slides out by its width as with the default
			// direction, fades and the listener is told.
			ViewCompat.offsetLeftAndRight(view, view.getWidth());
			view.setAlpha(0.0F);
			// The listener is optional; without one only the view changes.
			if (behavior.getListener() != null) {
				behavior.getListener().onDismiss(view);
			}
			return true;
		}
		return false;
	}

	// ObjectHolder's permission flow calls this when the permission is refused: the dialog closes.
	@Override
	public void onProceedAlt() {
		// Kind 3 holds a CruiseRouteMapDialog; every other kind is cast to LocateTravelerDialog.
		switch (this.kind) {
			case 3:
				((CruiseRouteMapDialog) this.target).dismiss();
				return;
			default:
				((LocateTravelerDialog) this.target).dismiss();
				return;
		}
	}

	/**
	 * Forwards an Android visibility constant, such as View.GONE, to the wrapped view.
	 */
	@Override
	public void setVisibility(int visibility) {
		((View) this.target).setVisibility(visibility);
	}

	@Override
	public CameraCaptureMetaData.AwbState getAwbState() {
		// Maps camera2 CONTROL_AWB_STATE: INACTIVE (0), SEARCHING (1) as METERING, CONVERGED (2)
		// and LOCKED (3); a missing or other value gives UNKNOWN.
		Integer state = ((CaptureResult) this.target).get(CaptureResult.CONTROL_AWB_STATE);
		if (state == null) {
			return CameraCaptureMetaData.AwbState.UNKNOWN;
		}
		int stateValue = state;
		if (stateValue != 0) {
			if (stateValue != 1) {
				if (stateValue != 2) {
					if (stateValue != 3) {
						int sdkInt = Build.VERSION.SDK_INT;
						return CameraCaptureMetaData.AwbState.UNKNOWN;
					}
					return CameraCaptureMetaData.AwbState.LOCKED;
				}
				return CameraCaptureMetaData.AwbState.CONVERGED;
			}
			return CameraCaptureMetaData.AwbState.METERING;
		}
		return CameraCaptureMetaData.AwbState.INACTIVE;
	}

	@Override
	public Object doInBackground() {
		// Performs the blocking request for the kind, and its return value is what onPostExecute
		// receives.
		switch (this.kind) {
			case 12:
				{
					AgendaFragment fragment = (AgendaFragment) this.target;
					ArrayList activities = fragment.items;
					Geocoder geocoder = fragment.geocoder;
					org.json.a_2 activitiesJson = new org.json.a_2();
					// Walks the fragment's items by index; canExecute has already required the
					// list to be non-empty.
					int size = activities.size();
					int index = 0;
					while (index < size) {
						Object element = activities.get(index);
						index++;
						ActivityItem activity = (ActivityItem) element;
						long startTime;
						long endTime;
						Double utcOffset;
						String name;
						// A JSON error while reading an activity's fields skips that activity
						// only.
						try {
							startTime = activity.duration;
							endTime = activity.end;
							// For a zone at +05:30, 19800 seconds divided by 60 gives 330 minutes
							// with integer division, and 330 / 60.0 gives 5.5 hours; a blank zone
							// or a start of 0 or less leaves the offset null.
							String timeZone = activity.code;
							// UTC offset in hours of the activity's time zone at its start time.
							utcOffset = !AppUtils.isBlank(timeZone) && startTime > 0L
									? Double.valueOf(TimeUtils.atZone(Long.valueOf(startTime), timeZone).getOffset().getTotalSeconds() / 60
									/ 60.0) : null;
							name = activity.name;
						} catch (org.json.b_2 e) {
							continue;
						}
						try {
							activitiesJson.put(CursorQuery.buildActivity(name, activity.title, null, utcOffset, TimeUtils.formatTime(startTime),
									TimeUtils.formatTime(endTime), activity.description, null, activity.label, null,
									null, null, activity.label, geocoder, null));
						} catch (org.json.b_2 e) {
							// An activity that cannot be serialized is left out of the request.
						}
					}
					// The URL is built with ImageUrls.locale from the scheme, AppUrls.GUIDES_PATH
					// and the voyage id, so voyage 42 ends in "/42/activities". The POST body is
					// the JSON array of every activity that serialized.
					Object[] formatArgs = new Object[3];
					formatArgs[0] = "https";
					int voyageId = TimeUtils.toInt(fragment.getVoyageId());
					Context context = fragment.getContext();
					Locale locale = ImageUrls.locale;
					formatArgs[1] = AppUrls.GUIDES_PATH;
					formatArgs[2] = voyageId;
					return GuideHelpers.requestApi("POST", String.format(locale, "%s://%s/%d/activities", formatArgs), RequestHeaders.forContext(context),
							activitiesJson.toString(), true, context);
				}
			case 18:
				{
					Fragment fragment = (AddTripItemFragment) this.target;
					// KY_DATA holds the stored item as JSON; when it is blank nothing is deleted
					// and false is returned.
					String data = FragmentUtils.getString("KY_DATA", "", fragment.getArguments());
					Boolean result;
					if (AppUtils.isBlank(data)) {
						result = Boolean.FALSE;
					} else {
						org.json.c_2 json = new org.json.c_2(data);
						int voyageId = json.optInt("voyage_id");
						// The voyage id comes from the top level and the activity id from the
						// nested activities object; optInt gives 0 for a missing key.
						int activityId = json.optJSONObject("activities").optInt("id");
						TravelRequests.deleteActivity(voyageId, fragment.getContext(), activityId);
						// True is returned once deleteActivity has been called; its outcome is not
						// read here.
						result = Boolean.TRUE;
					}
					return result;
				}
			default:
				{
					// Builds the transport JSON from the form fields, then either creates a new
					// transport or updates the stored one.
					org.json.c_2 transport = new org.json.c_2();
					boolean sameAddress = false;
					transport.put("active_for_every_traveler", false);
					AddTransportFragment fragment = (AddTransportFragment) this.target;
					transport.put("transport_type", fragment.transportType);
					transport.put("airline_company", AppUtils.toText(fragment.companyField.getText()));
					// The company field's tags carry the chosen departure place: its name under
					// place_name, its city under place_city, and its LatLng as the untagged tag.
					String departureAirport = AppUtils.toText(fragment.companyField.getTag(R.string.place_name));
					transport.put("departure_airport", departureAirport);
					transport.put("comments", AppUtils.toText(fragment.noteField.getText()));
					// Car adds the craft; Train and Bus add the transport number here and the seat
					// and class further down.
					if ("Car".equalsIgnoreCase(fragment.transportType)) {
						transport.put("transport_craft", AppUtils.toText(fragment.carTypeField.getText()));
					}
					String transportNumber = AppUtils.toText(fragment.transportNumberField.getText());
					if ("Train".equalsIgnoreCase(fragment.transportType) || "Bus".equalsIgnoreCase(fragment.transportType)) {
						transport.put("transport_number", transportNumber);
					}
					CompoundButton sameAddressSwitch = fragment.sameAsPickUpSwitch;
					if (sameAddressSwitch != null && sameAddressSwitch.isChecked()) {
						sameAddress = true;
					}
					// With the switch on, the departure address is used for both ends and the
					// arrival field is not read.
					if (sameAddress) {
						String address = AppUtils.toText(fragment.departureField.getText());
						transport.put("arrival_address", address);
						transport.put("departure_address", address);
					} else {
						transport.put("arrival_address", AppUtils.orDefault(fragment.arrivalField.getText().toString(), ""));
						transport.put("departure_address", AppUtils.orDefault(fragment.departureField.getText().toString(), ""));
					}
					String departureCity = AppUtils.toText(fragment.companyField.getTag(R.string.place_city));
					LatLng departureLocation = (LatLng) fragment.companyField.getTag();
					if (departureLocation != null) {
						org.json.c_2 location = new org.json.c_2();
						location.put("latitude", departureLocation.latitude);
						location.put("longitude", departureLocation.longitude);
						transport.put("departure_location", location);
						// When a departure location exists, the arrival location and arrival
						// airport are also copied from the departure.
						if (sameAddress) {
							transport.put("arrival_location", location);
							transport.put("arrival_airport", departureAirport);
						}
						// A city missing from the tags is looked up from the coordinates with the
						// fragment's geocoder.
						if (AppUtils.isBlank(departureCity)) {
							departureCity = AppUtils.cityFor(departureLocation.latitude, departureLocation.longitude, fragment.geocoder);
						}
					}
					if (!AppUtils.isBlank(departureCity)) {
						transport.put("departure_city", departureCity);
						if (sameAddress) {
							transport.put("arrival_city", departureCity);
						}
					}
					if (!sameAddress) {
						transport.put("arrival_airport", AppUtils.toText(fragment.arrivalField.getTag(R.string.place_name)));
						String arrivalCity = AppUtils.toText(fragment.arrivalField.getTag(R.string.place_city));
						LatLng arrivalLocation = (LatLng) fragment.arrivalField.getTag();
						if (arrivalLocation != null) {
							org.json.c_2 location = new org.json.c_2();
							location.put("latitude", arrivalLocation.latitude);
							location.put("longitude", arrivalLocation.longitude);
							transport.put("arrival_location", location);
							if (AppUtils.isBlank(arrivalCity)) {
								arrivalCity = AppUtils.cityFor(arrivalLocation.latitude, arrivalLocation.longitude, fragment.geocoder);
							}
						}
						if (!AppUtils.isBlank(arrivalCity)) {
							transport.put("arrival_city", arrivalCity);
						}
					}
					OffsetDateTime departureDate = fragment.placeHelper.start;
					if (departureDate != null) {
						transport.put("departure_date", departureDate.format(DateFormats.createDateTimeFormatter()));
					}
					OffsetDateTime arrivalDate = fragment.placeHelper.end;
					if (arrivalDate != null) {
						transport.put("arrival_date", arrivalDate.format(DateFormats.createDateTimeFormatter()));
					}
					Object departureOffset = fragment.departureField.getTag();
					if (departureOffset != null) {
						transport.put("departure_utc_offset", departureOffset);
					}
					Object arrivalOffset = fragment.arrivalField.getTag(R.string.utc_offset);
					if (arrivalOffset != null) {
						transport.put("arrival_utc_offset", arrivalOffset);
					}
					// travelers_details holds exactly one object, which stays empty for a Car or
					// Ship entry with no reservation reference.
					org.json.a_2 travelers = new org.json.a_2();
					org.json.c_2 traveler = new org.json.c_2();
					if ("Train".equalsIgnoreCase(fragment.transportType) || "Bus".equalsIgnoreCase(fragment.transportType)) {
						traveler.put("seat_number", AppUtils.toText(fragment.seatNumberField.getText()));
						traveler.put("class", AppUtils.toText(fragment.classNumberField.getText()));
					}
					String reference = AppUtils.toText(fragment.confirmationField.getText());
					if (!AppUtils.isBlank(reference)) {
						traveler.put("reservation_reference", reference);
					}
					travelers.put(traveler);
					transport.put("travelers_details", travelers);
					String data = FragmentUtils.getString("KY_DATA", "", fragment.getArguments());
					ApiResponse result;
					// Without stored data the transport is new; otherwise the existing one is updated.
					if (AppUtils.isBlank(data)) {
						Object[] formatArgs = new Object[3];
						formatArgs[0] = "https";
						int voyageId = TimeUtils.toInt(fragment.getVoyageId());
						Context context = fragment.getContext();
						Locale locale = ImageUrls.locale;
						formatArgs[1] = AppUrls.GUIDES_PATH;
						formatArgs[2] = voyageId;
						result = GuideHelpers.requestApiWithBody("POST", String.format(locale, "%s://%s/%d/transports", formatArgs), RequestHeaders.forContext(context),
								transport, true, context);
					} else {
						org.json.c_2 stored = AppUtils.parseJson(data);
						// The update uses voyage_id and id from the stored JSON, and optInt gives
						// 0 for either one when it is missing.
						result = TravelRequests.updateTransport(stored.optInt("voyage_id"), stored.optInt("id"), transport, fragment.getContext());
					}
					return result;
				}
		}
	}

	@Override
	public void onCreate() {
		int kind = this.kind;
	}

	@Override
	public void onDestroy() {
		int kind = this.kind;
	}

	@Override
	public CameraCaptureMetaData.AeState getAeState() {
		Integer state = ((CaptureResult) this.target).get(CaptureResult.CONTROL_AE_STATE);
		if (state == null) {
			return CameraCaptureMetaData.AeState.UNKNOWN;
		}
		int stateValue = state;
		if (stateValue != 0) {
			if (stateValue != 1) {
				if (stateValue == 2) {
					return CameraCaptureMetaData.AeState.CONVERGED;
				}
				if (stateValue == 3) {
					return CameraCaptureMetaData.AeState.LOCKED;
				}
				if (stateValue == 4) {
					return CameraCaptureMetaData.AeState.FLASH_REQUIRED;
				}
				// PRECAPTURE (5) falls through to SEARCHING, as SEARCHING (1) does; any value
				// above 5 gives UNKNOWN.
				if (stateValue != 5) {
					int sdkInt = Build.VERSION.SDK_INT;
					return CameraCaptureMetaData.AeState.UNKNOWN;
				}
			}
			return CameraCaptureMetaData.AeState.SEARCHING;
		}
		return CameraCaptureMetaData.AeState.INACTIVE;
	}

	@Override
	public void init() {
		int kind = this.kind;
	}
}

/*
 * Static helpers pack POI dialog parameters into a Bundle and show this full-screen dialog. The
 * dialog then reads "mode_poi_dialog" to choose its theme, layout and child pager. The three
 * coupon modes 15200405, 15200430 and 1520040 get the plain full-screen theme, the coupon layout
 * and the coupon pager; every other mode gets the translucent-status-bar theme, the POI layout and
 * the POI pager. Any dialog already shown under this class's name tag is removed before a new one
 * is shown. When refreshOnDismiss is set, dismissing the dialog dispatches navigator event 900.
 */
package app.poi2;


import app.guide.utils.GuideUtilsKt;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.events.Navigator;
import task.ItineraryLoadTask;

import com.globus.cosmos.guides.R;

public class PoiDialogFragment extends ActionDialogFragment {

	public static final String ID_POI_KEY = "ID_POI_KEY";
	public static final String ID_M_POI_KEY = "ID_M_POI_KEY";
	public static final String ID_R_POI_KEY = "ID_R_POI_KEY";
	public static final String CITY_ID_R_POI_KEY = "CITY_ID_R_POI_KEY";
	public static final String ID_POI_KEY_NEAR_BY = "ID_POI_KEY_NEAR_BY";
	public static final String ID_CITY_POI_KEY_NEAR_BY = "ID_CITY_POI_KEY_NEAR_BY";

	public static final String ID_SHARE_POI = "ID_SHARE_POI";
	/**
	 * Only read in onDismiss; when true, closing the dialog dispatches event 900 to the host
	 * activity.
	 */
	public boolean refreshOnDismiss = false;
	public static final String KEY_HAS_VIEW_PAGER = "KY_HAS_VIEW_PAGER";
	public static final String KEY_HAS_PICTURE = "KEY_HAS_PICTURE";
	public static final String KEY_MAP_MODE = "KY_MAP_MODE";
	public static final String KEY_FILTER = "KEY_FILTER";
	public static final String CURRENT_POSITION_POI = "CURRENT_POSITION_POI";
	public static final String mess = "mess";
	public static final String IS_FROM_SUGGES = "IS_FROM_SUGGES";
	public static final String SUBJECT_ID_1 = "SUBJECT_ID_1";
	private static final String KEY_IS_SUBJECT_EVENT = "KEY_IS_SUBJECT_EVENT";
	private static final String KEY_IS_SUBJECT_TOUR = "KEY_IS_SUBJECT_TOUR";
	private static final String KEY_IS_SUBJECT_BY_TAG = "KEY_IS_SUBJECT_BY_TAG";
	private static final String KEY_IS_SUBJECT_TYPE = "KEY_IS_SUBJECT_TYPE";

	public static final String KEY_DAY_NUMBER = "KEY_DAY_NUMBER";
	public static final String KEY_PERIOD_TYPE = "KEY_PERIOD_TYPE";

	/**
	 * Returns without doing anything when the activity is unavailable; otherwise an
	 * ItineraryLoadTask runs on the disk executor.
	 */
	public static void runPoiTask(int id, FragmentActivity activity, String tripItemManager) {
		if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
			return;
		}
		final ItineraryLoadTask task = new ItineraryLoadTask(tripItemManager, activity, id);
		AppExecutors.runDisk(task);
	}

	/**
	 * Fixed mode 51000 for one POI with a share id; the other ids are -1, latitude and longitude
	 * are -500, subject id is 0 and the view-pager flag is true.
	 */
	public static void showPoiDialogForId(int poiId, int shareId, boolean hasPicture, int currentPosition, FragmentManager fragmentManager) {
			showDialog(createArguments(51000, poiId, -1, shareId, -1, -1, hasPicture, currentPosition, -500, -500, 0, null, null, null, -1, -1, -1, -1,
					true, false, false), fragmentManager);
	}


	/**
	 * Caller-chosen mode with the r-poi and city ids filled in; share id stays -1 and the
	 * view-pager flag is true.
	 */
	public static void showPoiDialogForMode(int mode, int poiId, int mPoiId, int r_poi_id, int CityRPoiId, boolean hasPicture, int currentPosition, int subjectId, FragmentManager fragmentManager) {
		showDialog(createArguments(mode, poiId, mPoiId, -1, r_poi_id, CityRPoiId, hasPicture, currentPosition, -500, -500, subjectId, null, null, null, -1, -1, -1, -1,
				true, false, false), fragmentManager);
	}

	/**
	 * Adds subject type, day number and period type; current position is 0 and the view-pager flag
	 * is false.
	 */
	public static void showPoiDialog(int mode, int poiId, int mPoiId, int shareId, boolean hasPicture, int subjectId, String subjectType, int dayNumber, int periodType, FragmentManager fragmentManager) {
		showDialog(createArguments(mode, poiId, mPoiId, shareId, -1, -1, hasPicture, 0, -500, -500, subjectId, subjectType, null, null, dayNumber, periodType, -1, -1,
				false, false, false), fragmentManager);
	}

	/**
	 * Passes a filter, and isFromTourOverView is stored as the map-mode flag; text stays null and
	 * the view-pager flag is true.
	 */
	public static void showPoiDialogWithText(int mode, int poiId, int subjectId, String subjectType, boolean hasPicture, int currentPosition, String filter, boolean isFromTourOverView, FragmentManager fragmentManager) {
		showDialog(createArguments(mode, poiId, -1, -1, -1, -1, hasPicture, currentPosition, -500, -500, subjectId, subjectType, filter, null, -1, -1, -1, -1,
				true, isFromTourOverView, false), fragmentManager);
	}

	/**
	 * Writes each parameter under its own key. from_itinerary becomes KEY_HAS_VIEW_PAGER and
	 * showText becomes KEY_MAP_MODE. sub_type is also turned into the event and tour flags, and
	 * the by-tag flag is always false.
	 */
	public static Bundle createArguments(int mode, int poi_id, int mPoiId, int shareId, int rPoiId, int cityPoiId, boolean hasPicture, int CurrentPosition, double lat, double lon, int subjectId1,
	                                      String sub_type, String filter, String text, int dayNumber, int periodType, int idnearby, int cidnearby,
	                                      boolean from_itinerary, boolean showText, boolean isFromasSugess) {
		final Bundle extras = new Bundle();
		extras.putInt("mode_poi_dialog", mode);

		extras.putInt(ID_M_POI_KEY, mPoiId);
		extras.putInt(ID_POI_KEY, poi_id);
		extras.putInt(ID_R_POI_KEY, rPoiId);
		extras.putInt(CITY_ID_R_POI_KEY, cityPoiId);
		extras.putInt(ID_POI_KEY_NEAR_BY, idnearby);
		extras.putInt(ID_CITY_POI_KEY_NEAR_BY, cidnearby);
		extras.putInt(SUBJECT_ID_1, subjectId1);
		extras.putBoolean(KEY_HAS_VIEW_PAGER, from_itinerary);
		extras.putInt(CURRENT_POSITION_POI, CurrentPosition);
		extras.putInt(ID_SHARE_POI, shareId);
		extras.putBoolean(KEY_MAP_MODE, showText);
		extras.putString(mess, text);
		extras.putString(KEY_FILTER, filter);
		extras.putBoolean(IS_FROM_SUGGES, isFromasSugess);
		extras.putDouble("com.velbevik.osm.views.latitude", lat);
		extras.putDouble("com.velbevik.osm.views.longitude", lon);

		// The match ignores case: "Event" sets event true and tour false, "TOUR" the reverse, and
		// null or any other text leaves both false.
		extras.putBoolean(KEY_IS_SUBJECT_EVENT, "event".equalsIgnoreCase(sub_type));
		extras.putBoolean(KEY_IS_SUBJECT_TOUR, "tour".equalsIgnoreCase(sub_type));
		extras.putBoolean(KEY_IS_SUBJECT_BY_TAG, false);
		extras.putBoolean(KEY_HAS_PICTURE, hasPicture);
		extras.putString(KEY_IS_SUBJECT_TYPE, sub_type);
		extras.putInt(KEY_DAY_NUMBER, dayNumber);
		extras.putInt(KEY_PERIOD_TYPE, periodType);

		return extras;
	}

	public static void showDialog(Bundle bundle, FragmentManager fragmentManager) {
		// Removing the tagged fragment first keeps this path from stacking a second POI dialog
		// over the first.
		removeFragmentByTag(fragmentManager, PoiDialogFragment.class.getName());
		final PoiDialogFragment dialogFragment = new PoiDialogFragment();
		// A bundle without the mode key reads 0, which is not a coupon mode, so it gets the
		// translucent theme.
		int mode = bundle.getInt("mode_poi_dialog");
		int i = R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_bar;
		// The same three coupon modes are tested in onCreateView and onViewCreated, so theme,
		// layout and pager stay in step.
		if (mode == 15200405 || mode == 15200430 || mode == 1520040) {
			i = R.style.Theme_Mtrip_Dialog_FullScreen;
		}
		dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, i);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(fragmentManager, PoiDialogFragment.class.getName());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers a lifecycle observer on this fragment right after the base onCreate.
		GuideUtilsKt.addFragmentLifecycleObserver(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle arguments = getArguments();
		int mode = GuideUtilsKt.getIntArgument(arguments, "mode_poi_dialog");

		// Coupon modes inflate the coupon layout; every other mode uses the plain POI layout.
		View view = inflater.inflate(
				mode == 15200405 || mode == 15200430 || mode == 1520040 ?
						R.layout.poi_coupon_dialog
						: R.layout.poi_dialog, container, false);
		return view;
	}

	/**
	 * The dialog shows the POI pages (the coupon pages for the coupon modes), handed the dialog's
	 * own arguments; a page fragment restored with the dialog is kept.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getChildFragmentManager().findFragmentById(R.id.poi_dialog_container) == null) {
			int mode = GuideUtilsKt.getIntArgument(getArguments(), "mode_poi_dialog");
			androidx.fragment.app.Fragment pages = mode == 15200405 || mode == 15200430 || mode == 1520040
					? new com.velbevik.view.poi.items.pager.PoiCouponPagerFragment()
					: new com.velbevik.view.poi.items.pager.PoiPagerFragment();
			// The pager receives the dialog's arguments, so every key written by createArguments
			// can be read there.
			pages.setArguments(getArguments());
			getChildFragmentManager().beginTransaction().add(R.id.poi_dialog_container, pages).commit();
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if(refreshOnDismiss) {
			// Runs only after the base dismissal handling, and only when refreshOnDismiss was set.
			Navigator.dispatch(900, getActivity());
		}
	}
}

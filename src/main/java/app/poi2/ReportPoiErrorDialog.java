/*
 * Shows a list dialog of the error categories a user can pick from when reporting a problem with a
 * point of interest. showDialog clears any dialog under the same tag, then shows a fresh one with
 * an empty argument bundle. The overrides supply the base list fragment with its rows, each row's
 * view holder and a fixed category id. An analytics event is recorded once the view is created.
 */
package app.poi2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.AnalyticsTracker;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectItemListFragment;

import app.adapter2.BaseViewHolder;

import ui.list.Consumer2;

import app.guide.utils.GuideUtilsKt;

import guides.items.IconItemHolder;

import trip.documents.RoomItem;

import java.util.ArrayList;
import java.util.Collections;

public class ReportPoiErrorDialog extends SelectItemListFragment {
	public static void showDialog(final FragmentManager manager) {
		// The class name is the tag both here and in show below, so the dialog removed is the one
		// an earlier call showed.
		ActionDialogFragment.removeFragmentByTag(manager, ReportPoiErrorDialog.class.toString());
		final ReportPoiErrorDialog dialog = new ReportPoiErrorDialog();
		dialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
		dialog.setArguments(new Bundle());
		dialog.show(manager, ReportPoiErrorDialog.class.toString());
	}

	@Override
	public final ArrayList<?> getItems() {
		// Nine fixed rows, in display order; each pairs a string resource id with a short symbol
		// string (Transport's comes from a resource), the localized label and a true flag.
		RoomItem[] items = {
			new RoomItem(R.string.Suggest_a_picture, "!", getString(R.string.Suggest_a_picture), true),
			new RoomItem(R.string.Description, "\"", getString(R.string.Description), true),
			new RoomItem(R.string.Location_on_Map, "M", getString(R.string.Location_on_Map), true),
			new RoomItem(R.string.Address___Contact, "\u00d2", getString(R.string.Address___Contact), true),
			new RoomItem(R.string.Opening_Hours, "&", getString(R.string.Opening_Hours), true),
			new RoomItem(R.string.Prices, "j", getString(R.string.Prices), true),
			new RoomItem(R.string.Transport, getString(R.string.transport_icon), getString(R.string.Transport), true),
			new RoomItem(R.string.Closed, "\u00cb", getString(R.string.Closed), true),
			new RoomItem(R.string.Others, "I", getString(R.string.Others), true),
		};
		// Copies the array into a mutable list in the same order, since the override must return
		// an ArrayList.
		ArrayList <RoomItem> itemList = new ArrayList<>();
		Collections.addAll(itemList, items);
		return itemList;
	}

	@Override
	public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 onItemActionListener) {
		// Every row uses the same navigation item layout; the listener is handed on so row actions
		// reach the base fragment.
		return new IconItemHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item_navigation_holder), onItemActionListener);
	}

	@Override
	public final int getCategoryId() {
		return 84;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Logged after super.onViewCreated, once per view creation, under the event name
		// "ReportPoiError".
		AnalyticsTracker.trackActivity(getContext(), "ReportPoiError");
	}
}

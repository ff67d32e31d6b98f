/*
 * Background task whose kind picks one of four target and result pairs. doInBackground and
 * onResult switch on the same kind: the first computes a value and the second acts on it. Kind 0
 * builds a share intent for the current page of a TalbeVoActivity, and kind 1 prepares an epub for
 * a DocumentEpubFragment. Kind 2 replaces the saved tip filters of a FilterFragment, and any other
 * kind loads a booking link or contact details for a PoiDetailFragment. onResult returns false in
 * every case and does nothing when its target is no longer available.
 */
package app.talbevo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import tips.TipFilter;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

import app.tasks.BackgroundTask;
import app.util2.AppUtils;
import app.util3.WebUtils;
import app.helpers2.TravelUtils;
import app.guide.utils.GuideUtilsKt;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.dialogs3.ActionDialogFragment;
import app.diff3.KeyValue;
import app.poi3.FlaggedStrings;
import app.filter.ui.FilterFragment;
import app.guide.poi.PoiDetailFragment;
import contacts.ContactInfoDialogFragment;
import documentpager.DocumentPagerAdapter;
import talbevo.DocumentEpubFragment;
import trip.documents.DocumentItem;

import java.util.List;

public final class TalbeVoCallback extends BackgroundTask {

	public final Object target;
	/**
	 * The same kind drives both switches, and target is cast to the type each branch expects, so a
	 * mismatched target and kind throws ClassCastException.
	 */
	public final int kind;

	public TalbeVoCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onResult(Object model) {
		switch (kind) {
			case 0:
				Intent shareIntent = (Intent) model;
				TalbeVoActivity talbeVoActivity = (TalbeVoActivity) target;
				// Null when the pager had no adapter, no items or no document at the current page.
				if (shareIntent != null) {
					if (!GuideUtilsKt.isFragmentActivityUnavailable(talbeVoActivity)) {
						com.bumptech.glide.d_2.startShareIntent(shareIntent, talbeVoActivity);
					}
				}
				return false;
			case 1:
				KeyValue keyValue = (KeyValue) model;
				DocumentEpubFragment documentEpubFragment = (DocumentEpubFragment) target;
				if (!GuideUtilsKt.isFragmentUnavailable(documentEpubFragment)) {
					com.bumptech.glide.d_2.showEpub(keyValue, documentEpubFragment.getActivity());
				}
				return false;
			case 2:
				Boolean whichClicked = (Boolean) model;
				FilterFragment filterFragment = (FilterFragment) target;
				if (!GuideUtilsKt.isFragmentUnavailable(filterFragment)) {
					// The filters are refreshed only when the save reported true; the dialog is
					// dismissed either way.
					if (AppUtils.isTrue(whichClicked)) {
						filterFragment.refreshFilterState();
					}
					filterFragment.dismiss();
				}
				return false;
			default:
				// value1 holds the email, value2 the phone, value3 the website and value4 a
				// booking URL; flagged marks the booking URL case.
				FlaggedStrings bookingInfo = (FlaggedStrings) model;
				PoiDetailFragment poiDetailFragment = (PoiDetailFragment) target;
				if (!GuideUtilsKt.isFragmentUnavailable(poiDetailFragment)) {
					if (bookingInfo != null) {
						if (bookingInfo.flagged) {
							AppUtils.shareVia("webSite", bookingInfo.value4, poiDetailFragment.getActivity());
						} else {
							boolean noPhone = AppUtils.isBlank(bookingInfo.value2);
							boolean noEmail = AppUtils.isBlank(bookingInfo.value1);
							boolean noWebSite = AppUtils.isBlank(bookingInfo.value3);
							// at least two contact channels: let the user pick one
							if (!noPhone && (!noWebSite || !noEmail)
									|| !noWebSite && (!noPhone || !noEmail)
									|| !noEmail && (!noPhone || !noWebSite)) {
								String title = poiDetailFragment.poi.name;
								FragmentManager fm3 = poiDetailFragment.getChildFragmentManager();
								// Any earlier contact dialog with this tag is removed first, so
								// repeated taps leave only one on screen.
								ActionDialogFragment.removeFragmentByTag(fm3, ContactInfoDialogFragment.class.toString());
								ContactInfoDialogFragment contactInfoDialogFragment = new ContactInfoDialogFragment();
								contactInfoDialogFragment.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
								Bundle arguments = new Bundle();
								Bundle data = new Bundle();
								data.putString("email", bookingInfo.value1);
								data.putString("phone", bookingInfo.value2);
								data.putString("webSite", bookingInfo.value3);
								arguments.putBundle("KY_DATA", data);
								arguments.putString("title_key", title);
								contactInfoDialogFragment.setArguments(arguments);
								contactInfoDialogFragment.show(fm3, ContactInfoDialogFragment.class.toString());
							} else {
								// With fewer than two channels, the first non-blank one is shared,
								// checked in the order email, phone, website.
								String type = null;
								String number = null;
								if (!AppUtils.isBlank(bookingInfo.value1)) {
									type = "email";
									number = bookingInfo.value1;
								} else if (!AppUtils.isBlank(bookingInfo.value2)) {
									type = "phone";
									number = bookingInfo.value2;
								} else if (!AppUtils.isBlank(bookingInfo.value3)) {
									type = "webSite";
									number = bookingInfo.value3;
								}
								AppUtils.shareVia(type, number, poiDetailFragment.getActivity());
							}
						}
					}
				}
				return false;
		}
	}

	@Override
	public final Object doInBackground() {
		switch (kind) {
			case 0:
				TalbeVoActivity talbeVoActivity = (TalbeVoActivity) target;
				RecyclerView.Adapter adapter = talbeVoActivity.viewPager.getAdapter();
				// An empty pager returns null, so getItem is never called on it.
				if (adapter != null && adapter.getItemCount() >= 1) {
					DocumentItem documentItem = (DocumentItem) ((DocumentPagerAdapter) adapter).getItem(talbeVoActivity.viewPager.getCurrentItem());
					if (documentItem != null) {
						Intent intent = TravelUtils.createShareIntent(
								documentItem.documentId, documentItem.url,
								documentItem.path + "/" + documentItem.imageFileName,
								WebUtils.mimeTypeOf(documentItem.url),
								documentItem.path + "/" + "temp" + "/" + AppUtils.getFileNameFromUrl(documentItem.url),
								documentItem.tripInfoDocument, talbeVoActivity.getApplicationContext()
						);
						return intent;
					}
				}
				return null;
			case 1:
				DocumentEpubFragment fragment = (DocumentEpubFragment) target;
				int documentId = fragment.documentId;
				String url = fragment.documentUrl;
				boolean tripInfoDocument = fragment.isTripInfoDocument;
				Context context = fragment.getContext();
				return com.bumptech.glide.d_2.prepareEpub(documentId, context, url, tripInfoDocument);
			case 2:
				FilterFragment filterFragment = (FilterFragment) target;
				// If the fragment is not ready, the task reports failure without touching storage;
				// onResult then only dismisses the dialog.
				if (!filterFragment.isReady) {
					return Boolean.FALSE;
				}
				List<TipFilter> items = filterFragment.items;
				BaseDao dao = filterFragment.getSettings();
				boolean success = false;
				try {
					// Existing user filters are deleted first, then every filter is saved.
					// setTransactionSuccessful is reached only if no step throws, and
					// endTransaction in finally always closes the transaction.
					dao.deleteRows("ZUSERTIPFILTER", null, null);
					dao.beginTransaction2();
					for (TipFilter tipFilter : items) {
						GuideDataStore.getInstance(dao.appContext).saveItemSafely(tipFilter, false);
					}
					dao.setTransactionSuccessful();
					success = true;
				} catch (Exception e) {
				} finally {
					dao.endTransaction();
				}
				// True only when the whole loop finished; any caught exception leaves it false.
				return success;
			default:
				PoiDetailFragment poiDetailFragment = (PoiDetailFragment) target;
				// A booking URL wins over contact rows and is returned flagged without running a
				// query.
				if (AppUtils.isBlank(poiDetailFragment.poi.bookingUrl)) {
					int poiId = poiDetailFragment.poi.primaryKey;
					BaseDao dao2 = TripDatabase.getInstance(poiDetailFragment.getContext());
					// Keys below 1 count as no stored POI and return null.
					if (poiId >= 1) {
						// Only rows with at least one non-empty phone, website or email match, and
						// only the first row is read.
						String query = "SELECT ZPHONE,ZWEBSITE,ZEMAIL FROM ZBOOKINGINFO WHERE  ZPOI =" + poiId +
								" AND ((ZPHONE is not null AND ZPHONE != '') OR (ZWEBSITE is not null AND ZWEBSITE != '') OR (ZEMAIL is not null AND ZEMAIL != '') ) ";
						// try-with-resources closes the cursor. Any throwable from the query is
						// swallowed and ends in the null return below.
						try (Cursor cursor = dao2.rawQuery2(query, null)) {
							if (cursor != null && cursor.moveToFirst()) {
								FlaggedStrings item = new FlaggedStrings();
								item.value2 = cursor.getString(0);
								String webSite = cursor.getString(1);
								// Only the website goes through resolveTemplate; the phone and
								// email are kept as read.
								item.value3 = AppUtils.resolveTemplate(dao2.appContext, webSite);
								item.value1 = cursor.getString(2);
								return item;
							}
						} catch (Throwable th) {
						}
					}
					return null;
				}
				FlaggedStrings item2 = new FlaggedStrings();
				item2.value4 = poiDetailFragment.poi.bookingUrl;
				item2.flagged = true;
				return item2;
		}
	}
}

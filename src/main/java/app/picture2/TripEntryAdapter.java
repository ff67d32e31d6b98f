/*
 * Turns a list of ItineraryItem entries into trip rows for a RecyclerView. getItemViewType uses
 * each item's type number as the view type, or 148148 for an empty slot. createViewHolder inflates
 * one holder class per type, and onBindViewHolder casts the holder back to that class and fills it
 * from the matching part of the item, such as its visit, accommodation, leg, guide, transport or
 * cruise. The type number is the only link between creation and binding, so both chains of checks
 * must give each number the same holder class. After clear() every bind does nothing, while
 * reset() only empties the list.
 */
package app.picture2;

import app.tasks.UrlBuilder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.work.RequestHeaders;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconImageView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.waiting.CircularDownloadProgressView;

import app.util2.AppUtils;

import app.events.ImageLoader;

import app.dialog.GenericCallbackAdapter;

import app.model.ItemRecord;

import app.delegate.DelegatingCallback;

import app.itinerary6.ItineraryItem;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.guide.deeplink.CruiseLine;
import app.guide.deeplink.FlightStatus;

import app.poi3.GuideQueries;
import app.poi3.Poi;

import app.transport2.Accommodation;
import app.transport2.Activity2;
import app.transport2.Cruise;
import app.transport2.GuideItem;
import app.transport2.PlaceItem;
import app.transport2.Segment;
import app.transport2.TripDayItem;
import app.transport2.TripItem2;
import app.transport2.TransportItem;
import app.transport2.VisitItem;

import app.services.ui.OtherServiceView;
import app.services.ui.OtherServiceViewHolder;

import app.trip4.TripEntryCallbacks;

import app.links.ImageUrls;

import app.itinerary.holder.AccommodationHolder;
import app.itinerary.holder.ActivityItemHolder;
import app.itinerary.holder.AirportItemHolder;
import app.itinerary.holder.BottomCardViewHolder;
import app.itinerary.holder.CruiseHolder;
import app.itinerary.holder.DateFilterViewHolder;
import app.itinerary.holder.DestinationHolder;
import app.itinerary.holder.FlightCardHolder;
import app.itinerary.holder.GuideCardHolder;
import app.itinerary.holder.MyTripViewHolder;
import app.itinerary.holder.PhotoTripSimpleViewHolder;
import app.itinerary.holder.PhotoTripViewHolder;
import app.itinerary.holder.PlainAccommodationHolder;
import app.itinerary.holder.SimpleTripViewHolder;
import app.itinerary.holder.SurveyHolder;
import app.itinerary.holder.TopCardViewHolder;
import app.itinerary.holder.TransferHolder;
import app.itinerary.holder.TransportHolder;
import app.itinerary.holder.TripCardViewHolder;

import ui.list.BaseListAdapter;

import bd.ColorUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The list itself lives in BaseListAdapter; this class reads it through getItem and replaces it
 * through submitList.
 */
public final class TripEntryAdapter extends BaseListAdapter {
	/**
	 * Only clear() sets this flag, and nothing in this class sets it back to false. Once it is
	 * true, onBindViewHolder returns at once, so recycled rows keep whatever they last showed.
	 */
	public boolean released;

	/**
	 * Codes come in pairs that share a layout: 441451 or 441551 gives the top layover layout,
	 * 441452 or 441552 the middle one, and 441453 or 441553 the bottom one. Any other code gets
	 * the plain flight layout. For example, 441552 gives
	 * trip_entry_flight_both_layover_middle_holder. createViewHolder calls this only after
	 * ItineraryItem.isFlightType has accepted the code.
	 */
	public static int getLayoutIdForFlightType(int i) {
		return (i == 441451 || i == 441551) ? R.layout.trip_entry_flight_from_layover_top_holder : (i == 441452 || i == 441552) ? R.layout.trip_entry_flight_both_layover_middle_holder : (i == 441453 || i == 441553) ? R.layout.trip_entry_flight_to_layover_bottom_holder : R.layout.trip_entry_flight_holder;
	}

	@Override
	public final int getItemViewType(int i) {
		// getItem may return null for a slot. In that case 148148 is returned, which matches none
		// of the literal codes tested in createViewHolder or onBindViewHolder.
		ItineraryItem itineraryItem = (ItineraryItem) getItem(i);
		// A non-null item's own type field is passed through unchanged, so the item alone decides
		// which holder it gets.
		return itineraryItem == null ? 148148 : itineraryItem.type;
	}

	@Override
	public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i, Object obj) {
		// The third argument must be a TripEntryCallbacks, or this cast throws. Every holder
		// except OtherServiceViewHolder receives it.
		TripEntryCallbacks tripEntryCallbacks = (TripEntryCallbacks) obj;
		// The literal codes are checked first and the flight range last. Inside the flight range,
		// the bottom pair gets BottomCardViewHolder with 1, the top pair TopCardViewHolder, the
		// middle pair BottomCardViewHolder with 0, and other flight codes FlightCardHolder.
		// Several types share a layout but not a holder, for example 142232 and 1481492, or
		// 14223231 and 1481493. Any code not matched, unless isFlightType accepts it, becomes a
		// PhotoTripViewHolder on the destination layout.
		return i == 1433239 ? new AirportItemHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_macro_map_holder), tripEntryCallbacks) : i == 14165 ? new OtherServiceViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_other_service_holder)) : i == 14145 ? new PlainAccommodationHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_activity_holder), tripEntryCallbacks) : i == 14146 ? new ActivityItemHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_main_screen_visit_holder), tripEntryCallbacks) : (i == 1433238 || i == 1433237) ? new DateFilterViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_document_holder), tripEntryCallbacks) : i == 144 ? new AccommodationHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_accommodation_holder), tripEntryCallbacks) : i == 14154 ? new CruiseHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_cruise_holder), tripEntryCallbacks) : i == 1415423 ? new DestinationHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_cruise_stop_holder), tripEntryCallbacks) : ItineraryItem.isFlightType(i) ? (i == 441453 || i == 441553) ? new BottomCardViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, getLayoutIdForFlightType(i)), tripEntryCallbacks, 1) : (i == 441451 || i == 441551) ? new TopCardViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, getLayoutIdForFlightType(i)), tripEntryCallbacks) : (i == 441452 || i == 441552) ? new BottomCardViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, getLayoutIdForFlightType(i)), tripEntryCallbacks, 0) : new FlightCardHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, getLayoutIdForFlightType(i)), tripEntryCallbacks) : i == 41414 ? new TransportHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_transport_holder), tripEntryCallbacks) : i == 14155 ? new TransferHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_transfer_holder), tripEntryCallbacks) : i == 1410 ? new SurveyHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_satisfaction_survey_holder), tripEntryCallbacks) : i == 142232 ? new MyTripViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_organize_trip_destination_holder), tripEntryCallbacks) : i == 1481492 ? new PhotoTripSimpleViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_organize_trip_destination_holder), tripEntryCallbacks) : i == 1481493 ? new SimpleTripViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_organize_2_trip_destination_holder), tripEntryCallbacks) : i == 14223231 ? new TripCardViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_organize_2_trip_destination_holder), tripEntryCallbacks) : i == 1481491 ? new GuideCardHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_destination_holder), tripEntryCallbacks) : new PhotoTripViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_entry_destination_holder), tripEntryCallbacks);
	}

	@Override
	public final void clear() {
		// The list is emptied first and binding is muted afterwards; after this call the adapter
		// stays silent for good.
		submitList(null, null);
		this.released = true;
	}

	/** Empties the list until the next load fills it; unlike clear(), binding goes on. */
	public final void reset() {
		// The released flag is left as it is, so an adapter that clear() has already muted stays
		// muted after this call.
		submitList(null, null);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// This guard comes before any item read, so a muted adapter never touches getItem or the
		// holder.
		if (this.released) {
			return;
		}
		// Only the fallback guide branch checks this item for null. Every other branch reads its
		// fields directly, so a null item may only reach a type that ends in that fallback.
		ItineraryItem itineraryItem = (ItineraryItem) getItem(i);
		TripEntryAdapter.class.toString();
		// This uses the same lookup as the view type chosen at creation, so each cast below
		// matches the holder built for this position.
		int itemViewType = getItemViewType(i);
		if (itemViewType == 1433239) {
			AirportItemHolder airportItemHolder = (AirportItemHolder) viewHolder;
			airportItemHolder.getClass();
			// The detail is stored on the holder and its map record (target) is read in the same
			// expression. If the record has no title, the whole row is hidden with GONE.
			ItemRecord itemRecord = (ItemRecord) (airportItemHolder.airportCallback = (DelegatingCallback) itineraryItem.detail).target;
			// Visibility 0 and 8 are View.VISIBLE and View.GONE; 4, used further down, is
			// View.INVISIBLE.
			if (ItemRecord.hasTitle(itemRecord)) {
				airportItemHolder.itemView.setVisibility(0);
				// The map picture is loaded from the record's title, code and subtitle at
				// IMMEDIATE priority into the photo slider's image view.
				ImageLoader.loadImage(itemRecord.title, itemRecord.code, itemRecord.subtitle, Priority.IMMEDIATE, (ImageViewWithCallBack) airportItemHolder.photoSlider.target);
				airportItemHolder.itineraryText.setText(R.string.Itinerary_Map);
				return;
			} else {
				airportItemHolder.itemView.setVisibility(8);
				return;
			}
		}
		if (itemViewType == 14165) {
			// This row makes itself visible again and hands the item's service to the holder's
			// binder, which does the rest.
			OtherServiceView otherServiceView = ((OtherServiceViewHolder) viewHolder).binder;
			otherServiceView.itemView.setVisibility(0);
			otherServiceView.bind(itineraryItem.service);
			return;
		}
		if (itemViewType == 14145) {
			PlainAccommodationHolder plainAccommodationHolder = (PlainAccommodationHolder) viewHolder;
			View view = plainAccommodationHolder.separatorLayout;
			View view2 = plainAccommodationHolder.mapRouteButton;
			Activity2 activity2 = itineraryItem.activity;
			// The activity is stored on the holder first, so every later line here reads it back
			// through accommodationInfo.
			plainAccommodationHolder.accommodationInfo = activity2;
			TextView textView8 = plainAccommodationHolder.dateText;
			CharSequence description = activity2.description;
			// A null description becomes an empty string, which clears text left over from the row
			// this holder showed before.
			textView8.setText(description != null ? description : "");
			plainAccommodationHolder.nameText.setText(plainAccommodationHolder.accommodationInfo.name);
			plainAccommodationHolder.iconSubjectText.setText(plainAccommodationHolder.accommodationInfo.iconSubject);
			AppUtils.setTextOrHide(plainAccommodationHolder.addressText, plainAccommodationHolder.accommodationInfo.address);
			// The map route button and the separator are both shown or both hidden, depending on
			// the activity's expanded flag.
			if (plainAccommodationHolder.accommodationInfo.expanded) {
				view2.setVisibility(0);
				view.setVisibility(0);
				return;
			} else {
				view2.setVisibility(8);
				view.setVisibility(8);
				return;
			}
		}
		if (itemViewType == 14146) {
			ActivityItemHolder activityItemHolder = (ActivityItemHolder) viewHolder;
			TextView textView9 = activityItemHolder.iconSubjectText;
			TextView textView10 = activityItemHolder.nameText;
			CircularDownloadProgressView circularDownloadProgressView = activityItemHolder.downloadProgressView;
			TextView textView11 = activityItemHolder.addressText;
			VisitItem visitItem = itineraryItem.visit;
			// The visit is stored on the holder, and the later reads of place, hasDocument and the
			// time texts go through it.
			activityItemHolder.itinerary = visitItem;
			TextView textView12 = activityItemHolder.dateText;
			CharSequence charSequence2 = visitItem.summary;
			if (charSequence2 == null) {
				charSequence2 = "";
			}
			textView12.setText(charSequence2);
			Poi poi = activityItemHolder.itinerary.place;
			// With no place yet, the row shows a waiting spinner and blanks name, icon and
			// address, so a recycled row never shows the old place.
			if (poi == null) {
				circularDownloadProgressView.startWaiting();
				textView10.setText("");
				textView9.setText("");
				textView11.setText("");
			} else {
				circularDownloadProgressView.setVisibility(8);
				textView10.setText(poi.name);
				// The icon text falls back from categoryName2 to symbol through nonNullOr.
				textView9.setText(AppUtils.nonNullOr(poi.categoryName2, poi.symbol));
				String address = poi.getAddress();
				// An address made only of spaces also hides the field; any other address is
				// rendered with AppUtils.fromHtml.
				if (AppUtils.isBlank(address) || address.trim().isEmpty()) {
					textView11.setVisibility(8);
				} else {
					textView11.setVisibility(0);
					textView11.setText(AppUtils.fromHtml(address));
				}
			}
			activityItemHolder.iconDocumentView.setVisibility(!activityItemHolder.itinerary.hasDocument ? 8 : 0);
			VisitItem visitItem2 = activityItemHolder.itinerary;
			String str3 = visitItem2.startText;
			String str4 = visitItem2.endText;
			String str5 = visitItem2.durationText;
			AppUtils.isBlank(str4);
			AppUtils.isBlank(str3);
			AppUtils.isBlank(str5);
			// The banner time row is always hidden for this type, whatever the start, end and
			// duration texts hold.
			activityItemHolder.bannerTimeLayout.setVisibility(8);
			return;
		}
		if (itemViewType == 1433238 || itemViewType == 1433237) {
			DateFilterViewHolder dateFilterViewHolder = (DateFilterViewHolder) viewHolder;
			// Type 1433238 binds as selected and 1433237 as not selected; both show the same
			// label.
			dateFilterViewHolder.selected = itemViewType == 1433238;
			dateFilterViewHolder.nameText.setText(R.string.button_text_trip_information);
			return;
		}
		if (itemViewType == 1410) {
			((SurveyHolder) viewHolder).surveyText.setText(AppUtils.nonNullOr(itineraryItem.code, ""));
			return;
		}
		if (itemViewType == 144) {
			AccommodationHolder accommodationHolder = (AccommodationHolder) viewHolder;
			GenericCallbackAdapter genericCallbackAdapter2 = accommodationHolder.photoSlider;
			Accommodation accommodation = itineraryItem.accommodation;
			accommodationHolder.accommodationData = accommodation;
			// Java evaluates the arguments left to right, so sku, index and status are stored on
			// the holder before bindHeader receives those same values.
			String str6 = accommodationHolder.sku = accommodation.sku;
			accommodationHolder.bindHeader(itemViewType, accommodationHolder.index = accommodation.index, accommodationHolder.status = accommodation.status, str6, accommodation.isPublic);
			accommodationHolder.dateText.setText(accommodationHolder.accommodationData.dateLabel);
			accommodationHolder.nameText.setText(accommodationHolder.accommodationData.name);
			AppUtils.setTextOrHide(accommodationHolder.addressText, accommodationHolder.accommodationData.address);
			String str7 = accommodationHolder.accommodationData.logoCode;
			// A blank logo code hides the logo slider; otherwise the logo is fetched and cached in
			// the graphics directory.
			if (AppUtils.isBlank(str7)) {
				genericCallbackAdapter2.setVisible(8);
			} else {
				// the cache file name is built from the raw code, the download URL from the encoded one
				genericCallbackAdapter2.setVisible(0);
				String logoFileName = UrlBuilder.concat("picture_acco_logo_img_", str7.toLowerCase(), ".png");
				try {
					// If encodePath throws, the exception is dropped and the raw code,
					// upper-cased, goes into the URL instead. For a code of "Hx1" the cache file
					// is always picture_acco_logo_img_hx1.png, while the URL ends in the encoded
					// code upper-cased plus ".png".
					str7 = ImageUrls.encodePath(str7);
				} catch (Exception unused) {
				}
				ImageLoader.loadFromUrl(logoFileName, UrlBuilder.concat("https://cdn.tripvendor.example/assets/images/manage/hotel-logos/", str7.toUpperCase(), ".png"), StoragePaths.getInstance(((ImageViewWithCallBack) genericCallbackAdapter2.target).getContext()).graphicsDir(), (ImageViewWithCallBack) genericCallbackAdapter2.target);
			}
			Accommodation accommodation2 = accommodationHolder.accommodationData;
			// The location is kept on the holder, and the map route button appears only when
			// hasMap is set.
			accommodationHolder.location = accommodation2.location;
			accommodationHolder.mapRouteButton.setVisibility(accommodation2.hasMap ? 0 : 8);
			return;
		}
		if (itemViewType == 14223231) {
			TripCardViewHolder tripCardViewHolder = (TripCardViewHolder) viewHolder;
			GenericCallbackAdapter genericCallbackAdapter3 = tripCardViewHolder.imageHolder;
			View view3 = tripCardViewHolder.mapRow;
			View view4 = tripCardViewHolder.guideRow;
			// Several holder fields take a source field with a different name: itemCount comes
			// from sequence, sortOrder from stopCount and position from sortOrder. Keep the
			// pairing as written when changing either side.
			tripCardViewHolder.items = itineraryItem.stops;
			tripCardViewHolder.flagged = itineraryItem.isComplete();
			TripItem2 tripItem2 = itineraryItem.stop;
			tripCardViewHolder.trip = tripItem2;
			tripCardViewHolder.itemCount = tripItem2.sequence;
			tripCardViewHolder.sortOrder = tripItem2.stopCount;
			String sku = tripCardViewHolder.sku = tripItem2.guideSku;
			tripCardViewHolder.guideName = tripItem2.guideName;
			tripCardViewHolder.position = tripItem2.sortOrder;
			int status = tripCardViewHolder.status = tripItem2.downloadStatus;
			tripCardViewHolder.selected = tripItem2.bottomRowVisible;
			tripCardViewHolder.bindHeader(itemViewType, tripItem2.index, status, sku, tripItem2.isPublic);
			// If hasImages is true but getPrimaryImage returns null, the image view is neither
			// loaded nor cleared.
			if (itineraryItem.hasImages()) {
				ItemRecord primaryImage = itineraryItem.getPrimaryImage();
				if (primaryImage != null) {
					ImageLoader.loadFromEntry(primaryImage, (ImageViewWithCallBack) genericCallbackAdapter3.target);
				}
			} else {
				ImageLoader.clear((ImageViewWithCallBack) genericCallbackAdapter3.target);
			}
			// When the item is complete, the guide row becomes INVISIBLE, which keeps its space,
			// and the map row shows only when bottomRowVisible is set. Otherwise both rows are
			// shown.
			if (tripCardViewHolder.flagged) {
				view4.setVisibility(4);
				view3.setVisibility(tripCardViewHolder.selected ? 0 : 4);
			} else {
				view4.setVisibility(0);
				view3.setVisibility(0);
			}
			// The guide row is enabled only for status 10 and the bottom row only for progressMax
			// 10.
			view4.setEnabled(tripCardViewHolder.trip.downloadStatus == 10);
			view3.setEnabled(tripCardViewHolder.trip.progressMax == 10);
			tripCardViewHolder.titleText.setText(tripCardViewHolder.trip.descriptionText);
			AppUtils.setTextOrHide(tripCardViewHolder.dateText, tripCardViewHolder.trip.timeText);
			// The card responds to taps only when the trip's isAccessible flag is set.
			tripCardViewHolder.tripContainer.setClickable(tripCardViewHolder.trip.isAccessible);
			return;
		}
		if (itemViewType == 142232) {
			MyTripViewHolder myTripViewHolder = (MyTripViewHolder) viewHolder;
			TextView textView13 = myTripViewHolder.titleText;
			View view5 = myTripViewHolder.weatherRow;
			View view6 = myTripViewHolder.myTripRow;
			GenericCallbackAdapter genericCallbackAdapter4 = myTripViewHolder.imageHolder;
			View view7 = myTripViewHolder.guideRow;
			View view8 = myTripViewHolder.mapRow;
			// The row is set visible at the start because a recycled holder may have been hidden
			// by an earlier bind.
			myTripViewHolder.itemView.setVisibility(0);
			PlaceItem placeItem = itineraryItem.leg;
			ArrayList<TripItem2> arrayList = itineraryItem.stops;
			myTripViewHolder.trip = placeItem;
			myTripViewHolder.itemCount = placeItem.itemCount;
			myTripViewHolder.sku = placeItem.guideSku;
			myTripViewHolder.guideName = placeItem.guideName;
			myTripViewHolder.position = placeItem.position;
			myTripViewHolder.sortOrder = placeItem.sortOrder;
			myTripViewHolder.index = placeItem.index;
			ArrayList<PlaceItem> arrayList2 = itineraryItem.legs;
			myTripViewHolder.items = arrayList2;
			myTripViewHolder.flagged = itineraryItem.isComplete();
			// status of the first entry that is not 10, else the item's own status
			int i4 = itineraryItem.type;
			// As a worked example, for type 142232 with leg statuses 10, 3 and 7 the result is 3.
			// With leg statuses 10 and 10, the item's own leg status is used. With no legs and a
			// null leg, the default of 10 remains.
			int i5 = 10;
			if (i4 == 14223231) {
				Iterator<TripItem2> it = arrayList.iterator();
				while (true) {
					if (!it.hasNext()) {
						Segment segment = itineraryItem.stop;
						if (segment != null) {
							i5 = segment.downloadStatus;
						}
						break;
					} else {
						i5 = it.next().downloadStatus;
						if (i5 != 10) {
							break;
						}
					}
				}
			} else if (i4 == 142232) {
				Iterator<PlaceItem> it2 = arrayList2.iterator();
				while (true) {
					if (!it2.hasNext()) {
						PlaceItem placeItem2 = itineraryItem.leg;
						if (placeItem2 != null) {
							i5 = placeItem2.downloadStatus;
						}
						break;
					} else {
						i5 = it2.next().downloadStatus;
						if (i5 != 10) {
							break;
						}
					}
				}
			} else if (itineraryItem.isMultiDay()) {
				PlaceItem placeItem3 = itineraryItem.leg;
				if (placeItem3 != null) {
					i5 = placeItem3.downloadStatus;
				}
			} else {
				Segment segment2 = itineraryItem.guide;
				if (segment2 != null) {
					i5 = segment2.downloadStatus;
				}
			}
			myTripViewHolder.status = i5;
			int i6 = itineraryItem.type;
			// The priority is the sortValue of the first entry whose status is not 10. If there is
			// none, the item's own entry's sortValue is used when that entry's status is not 10,
			// and otherwise 100. For example, legs with status and sortValue of (10, 5) and (2, 7)
			// give 7; if every leg and the leg itself have status 10, the result is 100.
			int i7 = 100;
			if (i6 == 14223231) {
				Iterator<TripItem2> it3 = arrayList.iterator();
				while (true) {
					if (!it3.hasNext()) {
						Segment segment3 = itineraryItem.stop;
						if (segment3 != null && segment3.downloadStatus != 10) {
							i7 = segment3.sortValue;
						}
						break;
					} else {
						Segment segment4 = it3.next();
						if (segment4.downloadStatus != 10) {
							i7 = segment4.sortValue;
							break;
						}
					}
				}
			} else if (i6 == 142232) {
				Iterator<PlaceItem> it4 = arrayList2.iterator();
				while (true) {
					if (!it4.hasNext()) {
						PlaceItem placeItem4 = itineraryItem.leg;
						if (placeItem4 != null && placeItem4.downloadStatus != 10) {
							i7 = placeItem4.sortValue;
						}
						break;
					} else {
						Segment segment5 = it4.next();
						if (segment5.downloadStatus != 10) {
							i7 = segment5.sortValue;
							break;
						}
					}
				}
			} else if (itineraryItem.isMultiDay()) {
				PlaceItem placeItem5 = itineraryItem.leg;
				if (placeItem5 != null && placeItem5.downloadStatus != 10) {
					i7 = placeItem5.sortValue;
				}
			} else {
				Segment segment6 = itineraryItem.guide;
				if (segment6 != null && segment6.downloadStatus != 10) {
					i7 = segment6.sortValue;
				}
			}
			myTripViewHolder.priority = i7;
			// bindHeader must come after the two loops above, because it receives the status they
			// just computed.
			myTripViewHolder.bindHeader(itineraryItem.type, myTripViewHolder.index, myTripViewHolder.status, myTripViewHolder.sku, myTripViewHolder.trip.isPublic);
			if (itineraryItem.hasImages()) {
				ImageLoader.loadFromEntry(itineraryItem.getPrimaryImage(), (ImageViewWithCallBack) genericCallbackAdapter4.target);
			} else {
				ImageLoader.clear((ImageViewWithCallBack) genericCallbackAdapter4.target);
			}
			// This selected flag, taken from hasMap, decides below whether a complete item still
			// shows its map row.
			myTripViewHolder.selected = myTripViewHolder.trip.hasMap;
			myTripViewHolder.myTripText.setText(R.string.button_text_visits);
			myTripViewHolder.guideText.setText(R.string.Guide);
			myTripViewHolder.mapText.setText(R.string.Map);
			// The visits row takes INVISIBLE rather than GONE when hidden, and it is always
			// enabled.
			view6.setVisibility(myTripViewHolder.trip.visible ? 0 : 4);
			view6.setEnabled(true);
			if (myTripViewHolder.flagged) {
				// Some layouts may have no weather row, so it is tested for null; it is hidden in
				// both branches.
				if (view5 != null) {
					view5.setVisibility(8);
				}
				view7.setVisibility(4);
				if (myTripViewHolder.selected) {
					view8.setVisibility(0);
				} else {
					view8.setVisibility(4);
				}
			} else {
				if (view5 != null) {
					view5.setVisibility(8);
				}
				view8.setVisibility(0);
				view7.setVisibility(0);
				// the guide is usable when any of the entries has status 10
				boolean guideEnabled;
				int i8 = itineraryItem.type;
				// The item's own entry is checked first and the list second. For example, a leg
				// with status 4 and legs with statuses 4 and 10 still enable the guide.
				if (i8 == 14223231) {
					Segment segment7 = itineraryItem.stop;
					guideEnabled = segment7 != null && segment7.downloadStatus == 10;
					if (!guideEnabled) {
						for (TripItem2 tripItem : arrayList) {
							if (tripItem.downloadStatus == 10) {
								guideEnabled = true;
								break;
							}
						}
					}
				} else if (i8 == 142232) {
					PlaceItem placeItem6 = itineraryItem.leg;
					guideEnabled = placeItem6 != null && placeItem6.downloadStatus == 10;
					if (!guideEnabled) {
						for (PlaceItem legItem : arrayList2) {
							if (legItem.downloadStatus == 10) {
								guideEnabled = true;
								break;
							}
						}
					}
				} else if (itineraryItem.isMultiDay()) {
					PlaceItem placeItem7 = itineraryItem.leg;
					guideEnabled = placeItem7 != null && placeItem7.downloadStatus == 10;
				} else {
					Segment segment9 = itineraryItem.guide;
					guideEnabled = segment9 != null && segment9.downloadStatus == 10;
				}
				view7.setEnabled(guideEnabled);
			}
			// the map is usable when any of the entries has progressMax 10
			boolean z = false;
			int i9 = itineraryItem.type;
			if (i9 == 14223231) {
				for (TripItem2 tripItem : arrayList) {
					if (tripItem.progressMax == 10) {
						z = true;
						break;
					}
				}
				if (!z) {
					Segment segment10 = itineraryItem.stop;
					z = segment10 != null && segment10.progressMax == 10;
				}
			} else if (i9 == 142232) {
				for (PlaceItem legItem : arrayList2) {
					if (legItem.progressMax == 10) {
						z = true;
						break;
					}
				}
				if (!z) {
					PlaceItem placeItem8 = itineraryItem.leg;
					z = placeItem8 != null && placeItem8.progressMax == 10;
				}
			} else if (itineraryItem.isMultiDay()) {
				PlaceItem placeItem9 = itineraryItem.leg;
				z = placeItem9 != null && placeItem9.progressMax == 10;
			} else {
				Segment segment11 = itineraryItem.guide;
				z = segment11 != null && segment11.progressMax == 10;
			}
			view8.setEnabled(z);
			PlaceItem placeItem10 = myTripViewHolder.trip;
			String str8 = placeItem10.detailText;
			// The title comes from subtitle, with a null value shown as empty, and is drawn in the
			// trip's titleFont.
			textView13.setText(AppUtils.nonNullOr(placeItem10.subtitle, ""));
			textView13.setTypeface(myTripViewHolder.trip.titleFont);
			myTripViewHolder.trip.getClass();
			AppUtils.setTextOrHide(myTripViewHolder.dateText, myTripViewHolder.trip.label);
			// The whole row takes taps only when the trip is visible, the same flag that shows the
			// visits row.
			myTripViewHolder.itemView.setClickable(myTripViewHolder.trip.visible);
			return;
		}
		if (ItineraryItem.isFlightType(itemViewType)) {
			((FlightCardHolder) viewHolder).bind(itineraryItem);
			return;
		}
		if (itemViewType == 41414) {
			TransportHolder transportHolder = (TransportHolder) viewHolder;
			transportHolder.getClass();
			ImageViewWithCallBack imageViewWithCallBack = transportHolder.transportLogo;
			TransportHolder.class.toString();
			TransportItem transportItem = itineraryItem.transport;
			transportHolder.transportInfo = transportItem;
			transportHolder.dateText.setText(transportItem.dateText);
			TextView textView14 = transportHolder.departureText;
			// Every optional view is put into a known state first: departure visible and all other
			// time, duration and extra-service views GONE. The branches below then reveal only
			// what this transport has, so nothing from a recycled row stays behind.
			textView14.setVisibility(0);
			LinearLayout linearLayout = transportHolder.othersLayout;
			linearLayout.setVisibility(8);
			TextView textView = transportHolder.startTimeText;
			textView.setVisibility(8);
			TextView textView15 = transportHolder.endTimeText;
			textView15.setVisibility(8);
			TextView textView16 = transportHolder.jetLagCountText;
			textView16.setVisibility(8);
			TextView textView17 = transportHolder.durationText;
			textView17.setVisibility(8);
			View view9 = transportHolder.durationLayout;
			view9.setVisibility(8);
			FlightStatus flightStatus = transportHolder.transportInfo.details;
			// The transport type "Car" is matched without regard to case. For a car, the duration
			// label, the jet-lag text (durationText), the start time and the end time each appear
			// when their value is not blank.
			if ("Car".equalsIgnoreCase(transportHolder.transportInfo.transportType)) {
				if (!AppUtils.isBlank(flightStatus.durationLabel)) {
					textView17.setText(flightStatus.durationLabel);
					view9.setVisibility(0);
					textView17.setVisibility(0);
				}
				if (!AppUtils.isBlank(transportHolder.transportInfo.durationText)) {
					textView16.setText(transportHolder.transportInfo.durationText);
					textView16.setVisibility(0);
				}
				if (!AppUtils.isBlankSequence(transportHolder.transportInfo.departureText)) {
					textView.setVisibility(0);
					textView.setText(transportHolder.transportInfo.departureText);
				}
				if (!AppUtils.isBlankSequence(transportHolder.transportInfo.arrivalText)) {
					textView15.setVisibility(0);
					textView15.setText(transportHolder.transportInfo.arrivalText);
				}
			} else if (!AppUtils.isBlankSequence(transportHolder.transportInfo.departureText) || !AppUtils.isBlankSequence(transportHolder.transportInfo.arrivalText)) {
				boolean showTimes = flightStatus.showTimes;
				String durationLabel = flightStatus.durationLabel;
				if (showTimes) {
					if (!AppUtils.isBlank(durationLabel)) {
						textView17.setText(durationLabel);
						view9.setVisibility(0);
						textView17.setVisibility(0);
					}
					if (!AppUtils.isBlank(transportHolder.transportInfo.durationText)) {
						textView16.setText(transportHolder.transportInfo.durationText);
						textView16.setVisibility(0);
					}
					if (!AppUtils.isBlankSequence(transportHolder.transportInfo.arrivalText)) {
						textView15.setVisibility(0);
						textView15.setText(transportHolder.transportInfo.arrivalText);
					}
				}
				if (!AppUtils.isBlankSequence(transportHolder.transportInfo.departureText)) {
					textView.setVisibility(0);
					textView.setText(transportHolder.transportInfo.departureText);
				}
			}
			// With no logo URL, the holder shows a text icon chosen from the transport type and
			// hides the logo image. Otherwise the logo at logoUrl is loaded into the graphics
			// directory.
			if (AppUtils.isBlank(flightStatus.logoUrl)) {
				TextView transportIconText = transportHolder.iconSubjectText;
				transportIconText.setVisibility(0);
				transportIconText.setText(AppUtils.getTransportIcon(transportHolder.transportInfo.transportType));
				imageViewWithCallBack.setVisibility(8);
			} else {
				ImageLoader.loadFromUrl(com.google.android.gms.internal.firebase_auth_api.a_2.n("picture_company_logo_img_", AppUtils.getFileNameFromUrl(flightStatus.logoUrl).toLowerCase()), flightStatus.logoUrl, StoragePaths.getInstance(transportHolder.itemView.getContext()).graphicsDir(), imageViewWithCallBack);
			}
			// The extra-service container, hidden at the top of this branch, is handed with the
			// flight status to RequestHeaders.bindOtherServices.
			RequestHeaders.bindOtherServices(flightStatus, linearLayout);
			AppUtils.setTextOrVisibility(textView14, transportHolder.transportInfo.departureCity, 4);
			AppUtils.setTextOrVisibility(transportHolder.arrivalText, transportHolder.transportInfo.arrivalCity, 4);
			// The map route button appears only when the transport's shortDuration flag is set.
			transportHolder.mapRouteButton.setVisibility(transportHolder.transportInfo.shortDuration ? 0 : 8);
			return;
		}
		if (itemViewType == 14155) {
			TransferHolder transferHolder = (TransferHolder) viewHolder;
			transferHolder.getClass();
			TransferHolder.class.toString();
			// The route is kept on the holder, and the departure time view is made visible before
			// setTextOrHide decides its final state.
			transferHolder.transferInfo = itineraryItem.route;
			TextView textView26 = transferHolder.departureText;
			textView26.setVisibility(0);
			transferHolder.dateText.setText(AppUtils.nonNullOr(transferHolder.transferInfo.duration, ""));
			AppUtils.setTextOrHide(transferHolder.departureCityText, transferHolder.transferInfo.departureCity);
			AppUtils.setTextOrHide(transferHolder.arrivalCityText, transferHolder.transferInfo.arrivalCity);
			AppUtils.setTextOrHide(textView26, transferHolder.transferInfo.departureTime);
			AppUtils.setTextOrHide(transferHolder.arrivalText, transferHolder.transferInfo.arrivalTime);
			return;
		}
		// Every type except 14154 is handled and returns inside this block; 14154, the cruise,
		// falls through to the code after it.
		if (itemViewType != 14154) {
			if (itemViewType == 1415423) {
				DestinationHolder destinationHolder = (DestinationHolder) viewHolder;
				GenericCallbackAdapter genericCallbackAdapter5 = destinationHolder.photoSlider;
				TextView textView18 = destinationHolder.arrTimeText;
				TextView textView19 = destinationHolder.arrTimeTitleText;
				TextView textView20 = destinationHolder.depTimeText;
				TextView textView21 = destinationHolder.depTimeTitleText;
				View view10 = destinationHolder.guideLayout;
				View view11 = destinationHolder.mapLayout;
				destinationHolder.itemView.setVisibility(0);
				TripDayItem tripDayItem = itineraryItem.dayItem;
				destinationHolder.guideInfo = tripDayItem;
				// bindDay gets the day before any of its fields are copied onto the holder and
				// passed to bindHeader.
				destinationHolder.bindDay(tripDayItem);
				destinationHolder.sku = destinationHolder.guideInfo.guideSku;
				destinationHolder.guideName = destinationHolder.guideInfo.guideName;
				destinationHolder.selectedIndex = destinationHolder.guideInfo.sortOrder;
				destinationHolder.photoUrl = destinationHolder.guideInfo.photoUrl;
				destinationHolder.travelType = destinationHolder.guideInfo.travelType;
				destinationHolder.index = destinationHolder.guideInfo.index;
				destinationHolder.status = destinationHolder.guideInfo.downloadStatus;
				destinationHolder.loaded = destinationHolder.guideInfo.hasMap;
				destinationHolder.bindHeader(itineraryItem.type, destinationHolder.index, destinationHolder.status, destinationHolder.sku, destinationHolder.guideInfo.isPublic);
				destinationHolder.guideText.setText(R.string.Guide);
				destinationHolder.mapText.setText(R.string.Map);
				View view12 = destinationHolder.myTripLayout;
				view12.setVisibility(destinationHolder.guideInfo.hasVisit ? 0 : 4);
				// For an empty or ghost sku, the guide is INVISIBLE and the map shows, enabled,
				// only when hasMap is set. For a real sku, both are shown and enabled only when
				// the download status is 10. The visits row follows that status only for travel
				// types that ColorUtils.isSupportedTravelType accepts.
				if (GuideQueries.isEmptyOrGhostSku(destinationHolder.guideInfo.guideSku)) {
					view10.setVisibility(4);
					if (destinationHolder.loaded) {
						view11.setVisibility(0);
						view11.setEnabled(true);
					} else {
						view11.setVisibility(4);
					}
				} else {
					view10.setVisibility(0);
					view11.setVisibility(0);
					if (destinationHolder.guideInfo.downloadStatus == 10) {
						view10.setEnabled(true);
						view11.setEnabled(true);
						if (ColorUtils.isSupportedTravelType(destinationHolder.travelType)) {
							view12.setEnabled(true);
						}
					} else {
						view10.setEnabled(false);
						view11.setEnabled(false);
						if (ColorUtils.isSupportedTravelType(destinationHolder.travelType)) {
							view12.setEnabled(false);
						}
					}
				}
				destinationHolder.toolbarView.setVisibility(destinationHolder.guideInfo.endsOpen ? 0 : 8);
				ItemRecord itemRecord2 = destinationHolder.guideInfo.picture;
				// The picture is loaded only when it exists with both a title and a subtitle;
				// otherwise the image view is cleared.
				if (itemRecord2 == null || AppUtils.isBlank(itemRecord2.title) || AppUtils.isBlank(itemRecord2.subtitle)) {
					ImageLoader.clear((ImageViewWithCallBack) genericCallbackAdapter5.target);
				} else {
					ImageLoader.loadFromEntry(destinationHolder.guideInfo.picture, (ImageViewWithCallBack) genericCallbackAdapter5.target);
				}
				destinationHolder.titleNameText.setText(AppUtils.nonNullOr(destinationHolder.guideInfo.title, ""));
				AppUtils.setTextOrHide(destinationHolder.dateText, destinationHolder.guideInfo.dayLabel);
				// The dep* views show the start time under the Arriving label, and the arr* views
				// show the end time under Departing. Follow the code, not the view names.
				String charSequence3 = destinationHolder.guideInfo.startTimeText;
				if (AppUtils.isBlank(charSequence3)) {
					textView21.setVisibility(8);
					textView20.setVisibility(8);
				} else {
					textView21.setVisibility(0);
					textView20.setVisibility(0);
					textView20.setText(charSequence3);
					textView21.setText(R.string.Arriving);
				}
				String charSequence4 = destinationHolder.guideInfo.endTimeText;
				if (AppUtils.isBlank(charSequence4)) {
					textView19.setVisibility(8);
					textView18.setVisibility(8);
					return;
				} else {
					textView19.setVisibility(0);
					textView18.setVisibility(0);
					textView18.setText(charSequence4);
					textView19.setText(R.string.Departing);
					return;
				}
			}
			if (itemViewType == 1481491) {
				GuideCardHolder guideCardHolder = (GuideCardHolder) viewHolder;
				TextView textView22 = guideCardHolder.titleNameText;
				View view13 = guideCardHolder.bookHotelButton;
				View view14 = guideCardHolder.myTripView;
				GenericCallbackAdapter genericCallbackAdapter6 = guideCardHolder.photoLoader;
				PlaceItem placeItem11 = itineraryItem.leg;
				guideCardHolder.guideData = placeItem11;
				// These holder fields take source fields with other names: lastIndex comes from
				// itemCount, pendingIndex from sortOrder and defaultColor from index.
				guideCardHolder.lastIndex = placeItem11.itemCount;
				guideCardHolder.pendingIndex = placeItem11.sortOrder;
				guideCardHolder.defaultColor = placeItem11.index;
				if (itineraryItem.hasImages()) {
					ImageLoader.loadFromEntry(itineraryItem.getPrimaryImage(), (ImageViewWithCallBack) genericCallbackAdapter6.target);
				} else {
					ImageLoader.clear((ImageViewWithCallBack) genericCallbackAdapter6.target);
				}
				guideCardHolder.myTripText.setText(R.string.button_text_visits);
				guideCardHolder.guideText.setText(R.string.Guide);
				guideCardHolder.mapText.setText(R.string.Map);
				boolean z = guideCardHolder.guideData.visible;
				// checkInEnabled comes from the leg's visible flag. It sets the visits view's
				// visibility here and the row's clickability at the end.
				guideCardHolder.checkInEnabled = z;
				view14.setVisibility(z ? 0 : 4);
				guideCardHolder.infoView.setVisibility(guideCardHolder.guideData.hasStoredData ? 0 : 8);
				// Only an empty or ghost sku touches the guide and map views here; both become
				// INVISIBLE while the visits view stays enabled.
				if (GuideQueries.isEmptyOrGhostSku(guideCardHolder.guideData.guideSku)) {
					guideCardHolder.guideView.setVisibility(4);
					guideCardHolder.mapView.setVisibility(4);
					view14.setEnabled(true);
				}
				PlaceItem guideData = guideCardHolder.guideData;
				// The hotel button is hidden only when categoryId is at most 0 and the name is
				// blank. A categoryId of 0 with the name "Hotels" still shows it.
				if (guideData.categoryId <= 0 && AppUtils.isBlank(guideData.categoryName)) {
					view13.setVisibility(8);
				} else {
					view13.setVisibility(0);
					guideCardHolder.bookHotelText.setText(guideCardHolder.guideData.categoryName);
					guideCardHolder.hotelIconText.setText(guideCardHolder.guideData.categorySymbol);
				}
				textView22.setText(AppUtils.nonNullOr(guideCardHolder.guideData.subtitle, ""));
				textView22.setTypeface(guideCardHolder.guideData.titleFont);
				guideCardHolder.guideData.getClass();
				AppUtils.setTextOrHide(guideCardHolder.dateText, guideCardHolder.guideData.label);
				guideCardHolder.itemView.setClickable(guideCardHolder.checkInEnabled);
				return;
			}
			if (itemViewType == 1481492) {
				PhotoTripSimpleViewHolder photoTripSimpleViewHolder = (PhotoTripSimpleViewHolder) viewHolder;
				TextView textView23 = photoTripSimpleViewHolder.titleText;
				View view15 = photoTripSimpleViewHolder.myTripRow;
				GenericCallbackAdapter genericCallbackAdapter7 = photoTripSimpleViewHolder.imageHolder;
				photoTripSimpleViewHolder.trip = itineraryItem.leg;
				photoTripSimpleViewHolder.itemView.setVisibility(0);
				PlaceItem placeItem12 = photoTripSimpleViewHolder.trip;
				photoTripSimpleViewHolder.itemCount = placeItem12.itemCount;
				photoTripSimpleViewHolder.position = placeItem12.position;
				// selected takes the leg's sortOrder number.
				photoTripSimpleViewHolder.selected = placeItem12.sortOrder;
				if (itineraryItem.hasImages()) {
					ImageLoader.loadFromEntry(itineraryItem.getPrimaryImage(), (ImageViewWithCallBack) genericCallbackAdapter7.target);
				} else {
					ImageLoader.clear((ImageViewWithCallBack) genericCallbackAdapter7.target);
				}
				photoTripSimpleViewHolder.myTripText.setText(R.string.button_text_visits);
				photoTripSimpleViewHolder.guideText.setText(R.string.Guide);
				photoTripSimpleViewHolder.mapText.setText(R.string.Map);
				view15.setVisibility(photoTripSimpleViewHolder.trip.visible ? 0 : 4);
				// The guide and map rows are always INVISIBLE for this type. The visits row
				// follows the visible flag and is always enabled.
				photoTripSimpleViewHolder.guideRow.setVisibility(4);
				photoTripSimpleViewHolder.mapRow.setVisibility(4);
				view15.setEnabled(true);
				textView23.setText(AppUtils.nonNullOr(photoTripSimpleViewHolder.trip.subtitle, ""));
				textView23.setTypeface(photoTripSimpleViewHolder.trip.titleFont);
				photoTripSimpleViewHolder.trip.getClass();
				AppUtils.setTextOrHide(photoTripSimpleViewHolder.dateText, photoTripSimpleViewHolder.trip.label);
				photoTripSimpleViewHolder.itemView.setClickable(photoTripSimpleViewHolder.trip.visible);
				return;
			}
			if (itemViewType == 1481493) {
				SimpleTripViewHolder simpleTripViewHolder = (SimpleTripViewHolder) viewHolder;
				IconImageView iconImageView = simpleTripViewHolder.travelImage;
				PlaceItem placeItem13 = itineraryItem.leg;
				simpleTripViewHolder.trip = placeItem13;
				// The three numbers are copied in a rotated order: sortOrder comes from itemCount,
				// itemCount from position and position from sortOrder.
				simpleTripViewHolder.sortOrder = placeItem13.itemCount;
				simpleTripViewHolder.itemCount = placeItem13.position;
				simpleTripViewHolder.position = placeItem13.sortOrder;
				if (itineraryItem.hasImages()) {
					ImageLoader.loadFromEntry(itineraryItem.getPrimaryImage(), iconImageView);
				} else {
					ImageLoader.clear(iconImageView);
				}
				simpleTripViewHolder.guideRow.setVisibility(4);
				simpleTripViewHolder.mapRow.setVisibility(4);
				simpleTripViewHolder.titleText.setText(simpleTripViewHolder.trip.subtitle);
				AppUtils.setTextOrHide(simpleTripViewHolder.dateText, simpleTripViewHolder.trip.label);
				simpleTripViewHolder.tripContainer.setClickable(simpleTripViewHolder.trip.visible);
				return;
			}
			// An empty slot ends up here through the fallback type and returns without binding
			// anything.
			if (itineraryItem == null) {
				return;
			}
			PhotoTripViewHolder photoTripViewHolder = (PhotoTripViewHolder) viewHolder;
			TextView textView24 = photoTripViewHolder.titleText;
			View view16 = photoTripViewHolder.bookHotelRow;
			GenericCallbackAdapter genericCallbackAdapter8 = photoTripViewHolder.imageHolder;
			View view17 = photoTripViewHolder.mapRow;
			View view18 = photoTripViewHolder.guideRow;
			View view19 = photoTripViewHolder.myTripRow;
			GuideItem guideItem = itineraryItem.guide;
			photoTripViewHolder.trip = guideItem;
			// bindGuide gets the guide before its sku, name, index and status are copied to the
			// holder and passed to bindHeader.
			photoTripViewHolder.bindGuide(guideItem);
			GuideItem trip = photoTripViewHolder.trip;
			String guideSku = photoTripViewHolder.sku = trip.guideSku;
			photoTripViewHolder.guideName = trip.guideTitle;
			photoTripViewHolder.sortOrder = trip.sortOrder;
			photoTripViewHolder.dayNumber = trip.dayNumber;
			int guideIndex = photoTripViewHolder.index = trip.index;
			int guideStatus = photoTripViewHolder.status = trip.downloadStatus;
			photoTripViewHolder.priority = trip.sortValue;
			photoTripViewHolder.bindHeader(itineraryItem.type, guideIndex, guideStatus, guideSku, trip.isPublic);
			if (itineraryItem.hasImages()) {
				ImageLoader.loadFromEntry(itineraryItem.getPrimaryImage(), (ImageViewWithCallBack) genericCallbackAdapter8.target);
			} else {
				ImageLoader.clear((ImageViewWithCallBack) genericCallbackAdapter8.target);
			}
			photoTripViewHolder.selected = photoTripViewHolder.trip.hasMap;
			photoTripViewHolder.myTripText.setText(R.string.button_text_visits);
			photoTripViewHolder.guideText.setText(R.string.Guide);
			photoTripViewHolder.mapText.setText(R.string.Map);
			// The visits row follows isOpen and the safety info follows hasData; isOpen also makes
			// the whole row clickable at the end.
			view19.setVisibility(photoTripViewHolder.trip.isOpen ? 0 : 4);
			photoTripViewHolder.safetyInfo.setVisibility(photoTripViewHolder.trip.hasData ? 0 : 8);
			// When accentColor is set and the guide's status is not 10, the visits row is disabled
			// along with the guide row.
			boolean z3 = photoTripViewHolder.trip.accentColor;
			View view20 = photoTripViewHolder.weatherRow;
			if (view20 != null) {
				view20.setVisibility(8);
			}
			// For an empty or ghost sku, the guide row is INVISIBLE and the map row shows only
			// when hasMap is set. For a real sku, both rows show and the guide row is enabled only
			// at status 10.
			if (GuideQueries.isEmptyOrGhostSku(photoTripViewHolder.trip.guideSku)) {
				view18.setVisibility(4);
				if (photoTripViewHolder.trip.hasMap) {
					view17.setVisibility(0);
				} else {
					view17.setVisibility(4);
				}
				view19.setEnabled(true);
			} else {
				view18.setVisibility(0);
				view17.setVisibility(0);
				view19.setEnabled(true);
				if (photoTripViewHolder.status == 10) {
					view18.setEnabled(true);
				} else {
					view18.setEnabled(false);
					if (z3) {
						view19.setEnabled(false);
					}
				}
			}
			// The map row is enabled only for progressMax 10, whichever sku branch ran.
			view17.setEnabled(photoTripViewHolder.trip.progressMax == 10);
			GuideItem guideItem2 = photoTripViewHolder.trip;
			// The hotel row is hidden only when categoryId is at most 0 and categoryName is blank;
			// otherwise it shows the name and the symbol.
			if (guideItem2.categoryId <= 0 && AppUtils.isBlank(guideItem2.categoryName)) {
				view16.setVisibility(8);
			} else {
				view16.setVisibility(0);
				photoTripViewHolder.hotelText.setText(photoTripViewHolder.trip.categoryName);
				photoTripViewHolder.iconbounceHotel.setText(photoTripViewHolder.trip.categorySymbol);
			}
			textView24.setText(AppUtils.nonNullOr(photoTripViewHolder.trip.title, ""));
			textView24.setTypeface(photoTripViewHolder.trip.titleFont);
			photoTripViewHolder.trip.getClass();
			// The date line here takes the guide's subtitle, while the title text above takes its
			// title.
			AppUtils.setTextOrHide(photoTripViewHolder.dateText, photoTripViewHolder.trip.subtitle);
			photoTripViewHolder.itemView.setClickable(photoTripViewHolder.trip.isOpen);
			return;
		}
		// Only type 14154 reaches this point.
		CruiseHolder cruiseHolder = (CruiseHolder) viewHolder;
		View view21 = cruiseHolder.excursionsButton;
		View view22 = cruiseHolder.mapItemLayout;
		GenericCallbackAdapter genericCallbackAdapter9 = cruiseHolder.photoSlider;
		TextView textView25 = cruiseHolder.cruiseNameText;
		CruiseHolder.class.toString();
		Cruise cruise = itineraryItem.cruise;
		cruiseHolder.cruiseInfo = cruise;
		// A cruise with a count below 1 hides the whole row, and nothing else is bound.
		if (cruise.count < 1) {
			cruiseHolder.itemView.setVisibility(8);
			return;
		}
		cruiseHolder.itemView.setVisibility(0);
		// The cruise line name is hidden first and shown again only when the deep link has a label
		// that is not blank.
		textView25.setVisibility(8);
		CruiseLine cruiseLine = cruiseHolder.cruiseInfo.deepLink;
		if (cruiseLine != null) {
			String str9 = cruiseLine.fileName;
			String str10 = cruiseLine.url;
			String str11 = cruiseLine.label;
			if (!AppUtils.isBlank(str11)) {
				textView25.setVisibility(0);
				textView25.setText(str11);
			}
			// If the URL or the file name is blank, dispatchImageCallback runs instead of a load.
			// With both present, the image is loaded into the pictures directory, not the graphics
			// directory that the logos use. With a null deep link, the slider is left untouched.
			if (AppUtils.isBlank(str10) || AppUtils.isBlank(str9)) {
				genericCallbackAdapter9.dispatchImageCallback();
			} else {
				genericCallbackAdapter9.setVisible(0);
				ImageLoader.loadFromUrl(str9, str10, StoragePaths.getInstance(cruiseHolder.itemView.getContext()).picturesDir(), (ImageViewWithCallBack) genericCallbackAdapter9.target);
			}
		}
		AppUtils.setTextOrHide(cruiseHolder.depArrText, cruiseHolder.cruiseInfo.depArrValue);
		AppUtils.setTextOrHide(cruiseHolder.dateText, cruiseHolder.cruiseInfo.cruiseName);
		// The map picture row shows only when the cruise picture passes ItemRecord.hasTitle, and
		// it loads at IMMEDIATE priority.
		if (ItemRecord.hasTitle(cruiseHolder.cruiseInfo.picture)) {
			view22.setVisibility(0);
			ItemRecord itemRecord3 = cruiseHolder.cruiseInfo.picture;
			ImageLoader.loadImage(itemRecord3.title, itemRecord3.code, itemRecord3.subtitle, Priority.IMMEDIATE, (ImageViewWithCallBack) cruiseHolder.airportPhotoSlider.target);
		} else {
			view22.setVisibility(8);
		}
		// The excursions button is hidden first. It comes back when excursionCount is above 0 or
		// when the icon or subtitle is not blank. For example, a count of 0, a blank icon and the
		// subtitle "Shore trips" show it with empty icon text.
		view21.setVisibility(8);
		Cruise cruise2 = cruiseHolder.cruiseInfo;
		if (cruise2.excursionCount <= 0 && AppUtils.isBlank(cruise2.excursionsIcon) && AppUtils.isBlank(cruiseHolder.cruiseInfo.excursionsSubtitle)) {
			return;
		}
		view21.setVisibility(0);
		cruiseHolder.excursionsIconText.setText(AppUtils.nonNullOr(cruiseHolder.cruiseInfo.excursionsIcon, ""));
		cruiseHolder.bookHotelText.setText(AppUtils.nonNullOr(cruiseHolder.cruiseInfo.excursionsSubtitle, ""));
	}

	/**
	 * The single argument is handed straight to BaseListAdapter; this class keeps no copy of it.
	 */
	public TripEntryAdapter(Object obj) {
		super(obj);
	}
}

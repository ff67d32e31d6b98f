/*
 * Shows one point of interest on a guide detail page and keeps its sections in step with data that
 * arrives later. bindViews looks up the views, hides the sections that depend on content, and
 * attaches the list adapters and button tasks. onPageSelected then binds the current poi, cancels
 * the earlier page load and submits a new ItineraryJob. Later results reach the views through the
 * static onProgress, which dispatches on a numeric type code and drops the update once
 * isUnavailable reports the fragment gone. onDestroy clears the view references, so code elsewhere
 * relies on null and isUnavailable checks before touching views.
 */
package app.guide.poi;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.view.component.IconTextViewToggle;
import com.velbevik.view.component.PoiButtonIconTextViewToggle;
import com.velbevik.view.component.RatingTextView;
import com.velbevik.view.component.items.BorderItemCardView;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.poi.BrowseResultPoiGeofenceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.task2.ActionClickListener;
import app.adapter.MultiTypeAdapter;
import app.concurrent.AppExecutors;
import poi.contact.PoiContactClickListener;
import app.dialogs3.IndexedSelectionListener;
import app.dialogs3.PairListener;
import app.delegate.PoiHelper;
import app.itinerary.job.ItineraryJob;
import app.poi3.Currency2;
import java.util.concurrent.Future;
import app.guide3.GuideTaskRunner;
import guide.model.ContentHolder;
import app.locale.UserPrefs;
import app.guide.loader.ScreenTask;
import app.talbevo.TalbeVoCallback;
import app.cosmos.util.RecyclerSetup;
import util.AppUtils;
import app.util3.WebUtils;

/**
 * Adds guide sections to the base detail screen: booking, coupons, related places, visit
 * documents, tags and a closing notice. It also answers indexed and paired selections through its
 * two listener interfaces.
 */
public class GuidePoiFragment extends PoiDetailFragment implements
        IndexedSelectionListener,
        PairListener {
    /**
     * Type codes matched against update[0] in onProgress. They must stay distinct, because
     * duplicate case labels in the switch would not compile.
     */
    private static final int UPDATE_TOUR_PASS = 110;
    private static final int UPDATE_TRANSPORT_PASS = 117;
    private static final int UPDATE_LOAD_ICON = 116;
    private static final int UPDATE_HOURS_AND_PRICE = 7;
    private static final int UPDATE_RELATED_POI = 1117;
    private static final int UPDATE_BOOK_PRICE = 119;
    private static final int UPDATE_SOURCE = 120;
    private static final int UPDATE_VISIT_DOCUMENT = 1125;
    private static final int UPDATE_TAGS = 1126;
    private static final int UPDATE_COUPONS = 121212;
    private static final int UPDATE_CLOSE_ON_DATE_OF_WEEK = 1119;
    private static final int UPDATE_IN_TRIP_BUTTON = 1115;

    public TextView titleText;
    public TextView categoryText;
    public RatingTextView ratingBar;
    public PoiButtonIconTextViewToggle favoriteToggle;
    public WaitingButton favoriteButton;
    public PoiButtonIconTextViewToggle inTripToggle;
    public WaitingButton inTripButton;
    public TextView translationTitleText;
    public TextView contactInfoText;
    public TextView transportInfoText;
    public TextView hotelPriceText;
    public View perNightLayout;
    public TextView bookingInfoText;

    public View locateOnMapButton;
    public View routeButton;
    public TextView reportErrorButton;
    public TextView sourceText;
    public View sourceLayout;
    public WaitingButton bookingInfoButton;
    public View priceLayout;
    public TextView priceText;
    public TextView closeOnDateText;
    public BorderItemCardView closeOnDateCard;

    public View openingHoursLayout;
    public TextView openingHoursText;
    public View editPoiView;
    public View contactInfoView;
    public View transportInfoLayout;
    public View openingHoursView;
    public View skipLineView;
    /**
     * Created on the first onPageSelected call, using that page's poi, and reused for later pages.
     * Only its rate label is refreshed for each page.
     */
    public PoiContactClickListener extraSection;
    /**
     * Created in bindViews. onPageSelected points it at the current poi and shows or hides its
     * three contact views.
     */
    public PoiContactClickListener infoSection;
    public MultiTypeAdapter linkedCouponAdapter;
    public RecyclerView linkedCouponList;
    public View relatedPoiLayout;
    public MultiTypeAdapter linkedPoiAdapter;
    public ContentHolder contentHolder;
    /** The page load (ItineraryJob kind 15) in progress, cancelled when another page is selected. */
    public Future pendingTask;
    /** The guide's selected currency, read once by the page load for the price. */
    public Currency2 currency;
    public RecyclerView linkedPoiList;
    public View visitDocumentLayout;
    public TextView couponSubjectText;
    public MultiTypeAdapter visitDocumentAdapter;
    public ViewGroup couponRow;
    public RecyclerView visitDocumentList;
    public FlexboxLayout tagLayout;
    public TextView visitCallTitleText;
    public TextView visitEmailTitleText;
    public TextView visitWebsiteTitleText;
    /**
     * Either of these flags on its own makes hasMoreInfo return true.
     */
    public boolean isDetailsExpanded;
    public boolean isMapExpanded;

    // update[0] holds the update type, the following entries its payload
    public static void onProgress(final GuidePoiFragment poiDetailController, Object[] update) {
        // An update needs a type and at least one payload entry. Updates are dropped once
        // isUnavailable reports the fragment gone, which is why the unguarded view calls below
        // cannot reach views cleared by onDestroy.
        if (update == null || update.length < 2 || update[0] == null || poiDetailController.isUnavailable()) {
            return;
        }
        // Type codes that have no case here are ignored.
        switch (AppUtils.toInt(update[0])) {
            case UPDATE_TOUR_PASS:
                if (poiDetailController.inTripToggle != null) {
                    boolean isInTrip = AppUtils.toBoolean(update[1]);
                    // Only modes 21000 and 21001 take the reported state. In any other mode the
                    // toggle is forced unchecked, so a true payload in mode 1000 still leaves it
                    // off.
                    if (poiDetailController.poiMode == 21000 || poiDetailController.poiMode == 21001) {
                        poiDetailController.inTripToggle.setChecked(isInTrip);
                    } else {
                        poiDetailController.inTripToggle.setChecked(false);
                    }
                }
                break;
            case UPDATE_IN_TRIP_BUTTON:
                // inTripButton has no null check of its own; bindViews looks it up together with
                // the toggle. A false payload unchecks the toggle and removes the button from the
                // layout.
                if (poiDetailController.inTripToggle != null) {
                    boolean isInTrip = AppUtils.toBoolean(update[1]);
                    poiDetailController.inTripToggle.setChecked(isInTrip);
                    poiDetailController.inTripButton.setVisibility(isInTrip ? View.VISIBLE : View.GONE);
                }
                break;
            case UPDATE_HOURS_AND_PRICE:
                if (poiDetailController.openingHoursText != null && poiDetailController.priceText != null) {
                    String openingHourText = AppUtils.toText(update[1]);
                    boolean openingHourHasText = false;
                    // Whitespace-only text counts as absent, so "  " hides the row just as null
                    // does. A hidden row keeps its previous text.
                    if (openingHourText != null && openingHourText.trim().length() > 0) {
                        openingHourHasText = true;
                    }
                    poiDetailController.openingHoursLayout.setVisibility(openingHourHasText ? View.VISIBLE : View.GONE);
                    if (openingHourHasText) {
                        poiDetailController.openingHoursText.setText(openingHourText);
                    }

                    // This reads update[2], so this type needs at least three entries.
                    String priceStringText = AppUtils.toText(update[2]);
                    boolean priceStringHasText = false;
                    if (priceStringText != null && priceStringText.trim().length() > 0) {
                        priceStringHasText = true;
                    }
                    poiDetailController.priceLayout.setVisibility(priceStringHasText ? View.VISIBLE : View.GONE);
                    if (priceStringHasText) {
                        poiDetailController.priceText.setText(priceStringText);
                    }
                    // The enclosing section stays visible if either row has text. Hours "9-17"
                    // with an empty price shows the section with only the hours row.
                    poiDetailController.openingHoursView.setVisibility(openingHourHasText || priceStringHasText ? View.VISIBLE : View.GONE);
                }
                break;
            case UPDATE_CLOSE_ON_DATE_OF_WEEK:
                if (poiDetailController.closeOnDateText != null) {
                    // The card is hidden first, so a false or non-Boolean flag clears a notice
                    // left by an earlier update.
                    poiDetailController.closeOnDateCard.setVisibility(View.GONE);
                    if (update[1] != null && (update[1] instanceof Boolean && (Boolean) update[1])) {
                        poiDetailController.closeOnDateCard.setVisibility(View.VISIBLE);
                        // -1 keeps the card's current background. Any other Integer becomes the
                        // color. This type reads update[2] and update[3], so it needs four
                        // entries.
                        if (update[2] != null && (update[2] instanceof Integer && ((Integer) update[2]) != -1)) {
                            poiDetailController.closeOnDateCard.setCardBackgroundColor(Integer.parseInt(update[2].toString()));
                        }

                        if (update[3] != null && (update[3] instanceof String)) {
                            poiDetailController.closeOnDateText.setText(update[3].toString());
                        }
                    }
                }
                break;
            case UPDATE_LOAD_ICON:
                if (poiDetailController.transportInfoText != null && update[1] != null) {
                    // Only a Spanned payload is shown as text; any other type sets empty text.
                    // Visibility comes from the trimmed string form of the payload.
                    poiDetailController.transportInfoText.setText(update[1] instanceof Spanned ? (Spanned) update[1] : "");
                    final int visibility = update[1].toString().trim().length() > 0 ? View.VISIBLE : View.GONE;
                    poiDetailController.transportInfoLayout.setVisibility(visibility);
                    poiDetailController.transportInfoText.setVisibility(visibility);
                }
                break;
            case UPDATE_TAGS: {
                String tagsString = AppUtils.toText(update[1]);
                // PoiHelper binds the tag views. tagLayout is used without a null check and relies
                // on the isUnavailable guard above.
                PoiHelper.bindTransportTags(poiDetailController.tagLayout, tagsString, false);
            }
            break;
            case UPDATE_BOOK_PRICE:
                if (poiDetailController.hotelPriceText != null && poiDetailController.perNightLayout != null && update[1] != null) {
                    String price = AppUtils.toText(update[1]);
                    // An empty price hides both the per-night label and the price. A non-empty one
                    // such as "120" shows both.
                    if (AppUtils.isEmpty(price)) {
                        poiDetailController.perNightLayout.setVisibility(View.GONE);
                        poiDetailController.hotelPriceText.setVisibility(View.GONE);
                    } else {
                        poiDetailController.perNightLayout.setVisibility(View.VISIBLE);
                        poiDetailController.hotelPriceText.setVisibility(View.VISIBLE);
                        poiDetailController.hotelPriceText.setText(price);
                    }
                }
                break;
            case UPDATE_SOURCE:
                if (poiDetailController.sourceText != null && update[1] != null && update[1] instanceof HashMap) {
                    final HashMap sourcesMap = (HashMap) update[1];
                    // AppUtils.appendLinkedText builds the linked text from the map, with the
                    // activity passed as context. The row shows only when the map has at least one
                    // entry.
                    utils.AppUtils.appendLinkedText(poiDetailController.sourceText, sourcesMap, poiDetailController.getActivity());
                    poiDetailController.sourceLayout.setVisibility(sourcesMap.size() > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case UPDATE_VISIT_DOCUMENT:
                if (poiDetailController.visitDocumentLayout != null) {
                    List visitDocuments = new ArrayList<>();
                    // A missing or non-List payload falls back to an empty list. The row then
                    // hides and the adapter receives an empty list instead of keeping its old
                    // items.
                    if (update[1] != null && update[1] instanceof List) {
                        visitDocuments = (List) update[1];
                    }
                    poiDetailController.visitDocumentLayout.setVisibility(AppUtils.isEmptyList(visitDocuments) ? View.GONE : View.VISIBLE);
                    poiDetailController.visitDocumentAdapter.submitList(visitDocuments, null);
                }
                break;
            case UPDATE_COUPONS: {
                List coupons = new ArrayList<>();
                if (update[1] != null && update[1] instanceof List) {
                    coupons = (List) update[1];
                }
                final int state = AppUtils.isEmptyList(coupons) ? View.GONE : View.VISIBLE;
                poiDetailController.couponRow.setVisibility(state);
                poiDetailController.linkedCouponAdapter.submitList(coupons, null);
                // The subject comes from update[2], so coupon updates need three entries.
                poiDetailController.couponSubjectText.setText(AppUtils.toText(update[2]));
            }
            break;
            case UPDATE_RELATED_POI:
                // This uses the same fallback as visit documents: a missing or non-List payload
                // hides the row and empties the adapter.
                final List relatedPoiModels = update[1] != null && update[1] instanceof List ? (List) update[1] : new ArrayList<>();
                poiDetailController.relatedPoiLayout.setVisibility(AppUtils.isEmptyList(relatedPoiModels) ? View.GONE : View.VISIBLE);
                poiDetailController.linkedPoiAdapter.submitList(relatedPoiModels, null);
                break;
            case UPDATE_TRANSPORT_PASS:
                // The inherited bindSafetyScore interprets the payload.
                poiDetailController.bindSafetyScore(update[1]);
                break;
        }
    }

    @Override
    public final void bindViews(final View rootView, final int eventEstimatedHeight) {
        // The base bindViews runs before any field here is looked up.
        super.bindViews(rootView, eventEstimatedHeight);
        final Context context = rootView.getContext();

        closeOnDateCard = rootView.findViewById(R.id.closeOnDateBKGLL);
        // Sections that depend on loaded content start hidden. onProgress or onPageSelected shows
        // them once there is something to show.
        closeOnDateCard.setVisibility(View.GONE);
        closeOnDateText = rootView.findViewById(R.id.closeOnDateTV);

        sourceLayout = rootView.findViewById(R.id.sourceLL);
        sourceLayout.setVisibility(View.GONE);
        sourceText = rootView.findViewById(R.id.sourceTV);

        UserPrefs.getInstance(context).locale.getLanguage();

        this.categoryText = rootView.findViewById(R.id.categoryTV);

        this.ratingBar = rootView.findViewById(R.id.ratingBarTV);

        this.favoriteButton = rootView.findViewById(R.id.waitingFavoriteBtn);
        this.favoriteToggle = rootView.findViewById(R.id.isFavoriteTB2);
        this.favoriteButton.setVisibility(View.VISIBLE);

        this.inTripButton = rootView.findViewById(R.id.waitingInTripBtn);
        this.inTripToggle = rootView.findViewById(R.id.isInTripTB2);
        // This call comes after both waiting buttons are found, since it receives them together.
        applyButtonConstraints(this.favoriteButton, this.inTripButton, rootView);

        this.titleText = rootView.findViewById(R.id.titlePoiTV);
        this.translationTitleText = rootView.findViewById(R.id.translationTitleParagraphTV);

        bookingInfoButton = rootView.findViewById(R.id.bookingInfoLL);
        // The booking button gets TalbeVoCallback kind 3 as its waiting task.
        bookingInfoButton.setWaitingTask(new TalbeVoCallback(this, 3));
        bookingInfoText = rootView.findViewById(R.id.bookingInfoTV);

        this.openingHoursText = rootView.findViewById(R.id.openingHoursTV);
        this.openingHoursLayout = rootView.findViewById(R.id.openingHoursLL);

        this.priceLayout = rootView.findViewById(R.id.priceLL);
        this.priceText = rootView.findViewById(R.id.priceTV);

        this.openingHoursView = rootView.findViewById(R.id.openingHoursInc);
        this.editPoiView = rootView.findViewById(R.id.editPoiInc);
        // INVISIBLE keeps the edit row's space in the layout until onPageSelected shows it or sets
        // it to GONE.
        this.editPoiView.setVisibility(View.INVISIBLE);

        favoriteToggle.setLabels(getString(R.string.Favorites), " . ", " , ");
        favoriteToggle.setChecked(false);
        // The favorite button uses PoiBookingStatusTask index 0 and the in-trip button uses index 1.
        favoriteButton.setWaitingTask(new PoiBookingStatusTask(this, 0));

        inTripToggle.setLabels(getString(R.string.button_text_add_to_itinerary), " ; ", " + ");
        inTripToggle.setChecked(false);
        inTripButton.setWaitingTask(new PoiBookingStatusTask(this, 1));

        this.locateOnMapButton = rootView.findViewById(R.id.locateOnMapBtn);
        // Clicks come to this fragment's onClick, which forwards them to the base handler.
        this.locateOnMapButton.setOnClickListener(this);
        this.routeButton = rootView.findViewById(R.id.routeBtn);
        this.routeButton.setOnClickListener(this);
        rootView.findViewById(R.id.editPoiBtn).setOnClickListener(this);

        this.transportInfoText = rootView.findViewById(R.id.transportInfoTV);
        this.transportInfoLayout = rootView.findViewById(R.id.transportInfoLL);
        this.transportInfoLayout.setVisibility(View.GONE);

        this.contactInfoText = rootView.findViewById(R.id.contactInfo);
        this.contactInfoView = rootView.findViewById(R.id.contactInfoInc);
        this.contactInfoView.setVisibility(View.GONE);

        this.infoSection = new PoiContactClickListener(rootView, getChildFragmentManager());

        this.hotelPriceText = rootView.findViewById(R.id.hotelPriceTV);
        this.perNightLayout = rootView.findViewById(R.id.perNightLL);

        this.reportErrorButton = rootView.findViewById(R.id.reportErrorBtn);
        // Report error stays hidden until onPageSelected finds a poi with a positive tripId.
        this.reportErrorButton.setVisibility(View.GONE);
        this.reportErrorButton.setOnClickListener(this);

        skipLineView = rootView.findViewById(R.id.skipLineInc);

        this.visitDocumentLayout = rootView.findViewById(R.id.visitDocumentRow);
        this.visitDocumentLayout.setVisibility(View.GONE);
        this.visitDocumentList = rootView.findViewById(R.id.visitDocumentRV);
        RecyclerSetup.setupList(this.visitDocumentList, false, 36, this.visitDocumentList.getContext());
        // Adapters must be attached here, because onProgress calls submitList on them without
        // null checks.
        this.visitDocumentAdapter = new MultiTypeAdapter(new TaggedValue(this, 2), 10);
        this.visitDocumentList.setAdapter(this.visitDocumentAdapter);

        this.relatedPoiLayout = rootView.findViewById(R.id.poiRelatedRow);
        this.relatedPoiLayout.setVisibility(View.GONE);
        this.linkedPoiList = rootView.findViewById(R.id.linkedPoiRV);
        RecyclerSetup.setupList(this.linkedPoiList, false, 5, this.linkedPoiList.getContext());
        this.linkedPoiAdapter = new MultiTypeAdapter(new FragmentTag(this, 1), 12);
        this.linkedPoiList.setAdapter(this.linkedPoiAdapter);

        this.couponRow = rootView.findViewById(R.id.poiCouponRow);
        this.couponRow.setVisibility(View.GONE);
        this.linkedCouponList = rootView.findViewById(R.id.linkedCouponLV);
        RecyclerSetup.setupList(this.linkedCouponList, false, 5, this.linkedCouponList.getContext());
        this.linkedCouponAdapter = new MultiTypeAdapter(new FragmentRef(this, 1), 8);
        this.linkedCouponList.setAdapter(this.linkedCouponAdapter);

        couponSubjectText = rootView.findViewById(R.id.couponSubjectNameTV);

        this.tagLayout = rootView.findViewById(R.id.tagFL);

        // The null check allows a layout without this view. onPageSelected, however, calls
        // setVisibility on it with no check.
        if (skipLineView != null) {
            // The skip-line button fires action 19 through ActionClickListener.
            skipLineView.findViewById(R.id.skipLineBtn).setOnClickListener(new ActionClickListener(this, 19));
            skipLineView.setVisibility(View.GONE);
        }

        this.visitCallTitleText = rootView.findViewById(R.id.visitCallTitleTV);
        this.visitEmailTitleText = rootView.findViewById(R.id.visitEmailTitleTV);
        this.visitWebsiteTitleText = rootView.findViewById(R.id.visitWebsiteTitleTV);
    }

    @Override
    public final void onPageSelected(final int position) {
        // The picture, comment text and description state are refreshed before the field binding
        // below.
        loadPicture(poi);
        updateCommentText();
        setDescriptionExpanded(this.poi.hidden);

        // isOwner mirrors poi.isValid(). The route and locate-on-map buttons show only when it is
        // true and are removed from the layout otherwise.
        isOwner = this.poi.isValid();
        if (this.routeButton != null) {
            if (isOwner) {
                this.routeButton.setEnabled(true);
                this.routeButton.setVisibility(View.VISIBLE);
            } else {
                this.routeButton.setVisibility(View.GONE);
            }
        }
        if (this.locateOnMapButton != null) {
            if (isOwner) {
                this.locateOnMapButton.setVisibility(View.VISIBLE);
                this.locateOnMapButton.setEnabled(true);
            } else {
                this.locateOnMapButton.setVisibility(View.GONE);
            }
        }

        // This relies on bindViews having found skipLineView.
        skipLineView.setVisibility(poi.hasTourPass ? View.VISIBLE : View.GONE);
        // Either source is enough. hasBookingInfo false with a non-empty bookingUrl2 still shows
        // the booking button.
        final boolean hasBooking = poi.hasBookingInfo || !AppUtils.isEmpty(poi.bookingUrl2);
        bookingInfoButton.setVisibility(hasBooking ? View.VISIBLE : View.GONE);
        if (hasBooking) {
            // The base class picks the label from the poi's subject id and subject type.
            bookingInfoText.setText(PoiDetailFragment.getCategoryLabelRes(poi.subjectId, poi.subjectType));
        }

        // Rating and price range are written only for a selected poi. Otherwise the rating bar
        // keeps what it showed before.
        if (poi.isSelected) {
            this.ratingBar.setRating(poi.isSelected ? poi.rating : -1);
            this.ratingBar.setPrice(poi.priceRange);
        }

        if (extraSection == null) {
            if (extraSection != null) {
                extraSection.clearViews();
            }

            extraSection = new PoiContactClickListener(getView(), poi, getChildFragmentManager());
        }
        // This runs on every page, including when extraSection already existed.
        extraSection.updateRateLabel(poi.hasReview);

        infoSection.poi = poi;
        this.titleText.setText(poi.translatedName);
        AppUtils.bindText(categoryText, poi.categoryName);

        // The original name shows under the title only when it differs from the translation,
        // ignoring case. A translation "Louvre" with name "louvre" keeps it hidden.
        if (this.poi.translatedName == null || this.poi.translatedName.equalsIgnoreCase(this.poi.name)) {
            this.translationTitleText.setVisibility(View.GONE);
        } else {
            this.translationTitleText.setVisibility(View.VISIBLE);
            this.translationTitleText.setText(this.poi.name);
        }

        if (!isUnavailable()) {
            // Edit is offered only for a poi with tripId -1 and a non-empty localId.
            editPoiView.setVisibility(poi.tripId == -1 && !AppUtils.isEmpty(poi.localId) ? View.VISIBLE : View.GONE);
            this.favoriteToggle.setChecked(poi.favorite);

            infoSection.firstView.setVisibility(AppUtils.isEmpty(poi.phone) ?
                    View.GONE : View.VISIBLE);

            infoSection.thirdView.setVisibility(AppUtils.isValidUrl(poi.homepage) ?
                    View.VISIBLE : View.GONE);

            // An email must be longer than three characters to show, so "a@b" stays hidden.
            // hasMoreInfo uses the same test.
            infoSection.secondView.setVisibility(poi.email != null && poi.email.length() > 3 ?
                    View.VISIBLE : View.GONE);


            if (!isUnavailable()) {
                this.reportErrorButton.setVisibility(poi.tripId > 0 ? View.VISIBLE : View.GONE);
                final FragmentActivity mActivity = getActivity();
                // Inside an ItineraryActivity, or in mode 141000, the nearby section is left as it
                // is.
                if (!(mActivity instanceof ItineraryActivity) && poiMode != 141000) {
                    setNearbyVisible(poi.isOpenNow);
                }

                if (poi != null) {
                    visitCallTitleText.setText(poi.phone);
                    visitEmailTitleText.setText(poi.email);
                    // Only the host part of the homepage URL is shown, taken through
                    // WebUtils.extractHost.
                    visitWebsiteTitleText.setText(WebUtils.extractHost(poi.homepage, true));
                }

                if (contactInfoText != null && contactInfoView != null) {
                    // A null description hides both the section and its text. Any non-null Spanned
                    // shows both.
                    final Spanned description = getDescriptionText();
                    if (description != null) {
                        contactInfoText.setText(description);
                        contactInfoView.setVisibility(View.VISIBLE);
                        contactInfoText.setVisibility(View.VISIBLE);
                    } else {
                        contactInfoView.setVisibility(View.GONE);
                        contactInfoText.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The load is built after all synchronous binding and is submitted whether or not
        // isUnavailable is true.
        final ItineraryJob dataTask = new ItineraryJob(position, 15, this);
        // Cancelling before submitting keeps only the latest selection's load in pendingTask.
        AppExecutors.cancel(pendingTask);
        final AppExecutors executors = AppExecutors.getInstance();
        // The job goes to the IO executor, with the main executor passed alongside.
        pendingTask = AppExecutors.submit(true, false, executors.ioExecutor, executors.mainExecutor, dataTask);
    }

    /**
     * Decides whether the page acts in itinerary mode from the hosting activity, the arguments and
     * poiMode.
     */
    public final boolean isInItineraryMode() {
        final FragmentActivity activity = getActivity();
        final Bundle bundle = getArguments();
        final boolean isFromItinerary = activity instanceof BrowseResultPoiGeofenceActivity
                || activity instanceof ItineraryActivity
                || (bundle != null && poiMode == 21000)
                || (bundle != null && poiMode == 21001)
                || (bundle != null && poiMode == 1000)
                || (bundle != null && poiMode == 11000)
                || (bundle != null && poiMode == 61000);
        // A missing key reads as false through Bundle.getBoolean.
        final boolean isFromItinerarySuggestion = bundle != null && bundle.getBoolean("IS_FROM_SUGGES");
        // Both alternatives of this last clause also appear in isFromItinerary. The result is
        // therefore true only when IS_FROM_SUGGES is false and either the activity is an
        // ItineraryActivity or arguments exist with poiMode 21000. Modes 21001, 1000, 11000 and
        // 61000, or BrowseResultPoiGeofenceActivity, give false on their own.
        return isFromItinerary && !isFromItinerarySuggestion && (
                activity instanceof ItineraryActivity
                        || bundle != null && poiMode == 21000);
    }

    /**
     * Leaves the toggle enabled and unchecked. It does nothing once the fragment is unavailable or
     * the toggle has been cleared.
     */
    public final void enableInTripToggle() {
        if (!isUnavailable()) {
            if (this.inTripToggle != null) {
                this.inTripToggle.setEnabled(true);
                this.inTripToggle.setChecked(false);
            }
        }
    }

    /**
     * Disables the toggle without changing its checked state.
     */
    public final void disableInTripToggle() {
        if (!isUnavailable()) {
            if (this.inTripToggle != null) {
                this.inTripToggle.setEnabled(false);
            }
        }
    }

    @Override
    public final void onItemSelected(int itemId, int selectedPosition) {
        // The selected position is passed first and the item id second, the reverse of this
        // method's parameter order.
        PoiHelper.handleMenuClick(selectedPosition, itemId, poi, backgroundLoader, this);
    }

    @Override
    public final void onPairSelected(final int code, final int requestCode) {
        // Hands the code and request code to GuideTaskRunner kind 7, run through
        // AppExecutors.execute.
        AppExecutors.execute(new GuideTaskRunner(code, this, requestCode, 7));
    }

    @Override
    public final void onClick(View container) {
        if (container == null) {
            return;
        }

        // An exception from the base click handling is logged and caught here, so it never
        // propagates to the view system. A null view is ignored before this.
        try {
            super.onClick(container);
        } catch (Exception cause) {
            Log.e("GuidePoiFragment", "Click handling failed", cause);
        }
    }

    @Override
    public final void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        final Bundle bundle = getArguments();
        // With no arguments both fields default to 1. With arguments but a missing key,
        // Bundle.getInt gives 0.
        refreshCount = bundle != null ? bundle.getInt("period") : 1;
        layoutMode = bundle != null ? bundle.getInt("dayNumber") : 1;
    }

    @Override
    public final void onDestroy() {
        // Views and helpers are released after the base teardown. onProgress checks isUnavailable
        // before touching any of them.
        super.onDestroy();

        // The contact helper's views, fragment manager and poi are cleared before the helper
        // itself is dropped.
        if (infoSection != null) {
            infoSection.thirdView = null;
            infoSection.firstView = null;
            infoSection.secondView = null;
            infoSection.fragmentManager = null;
            infoSection.poi = null;

            infoSection = null;
        }
        if (extraSection != null) {
            extraSection.clearViews();
            extraSection = null;
        }

        openingHoursLayout = null;
        couponRow = null;
        relatedPoiLayout = null;
        sourceText = null;
        sourceLayout = null;
        transportInfoLayout = null;
        priceLayout = null;
        contactInfoView = null;
        locateOnMapButton = null;
        routeButton = null;
        reportErrorButton = null;
        translationTitleText = null;
        bookingInfoButton = null;
        bookingInfoText = null;
        editPoiView = null;
        titleText = null;
        categoryText = null;
        ratingBar = null;
        favoriteToggle = null;
        favoriteButton = null;
        hotelPriceText = null;
        transportInfoText = null;
        contactInfoText = null;
        openingHoursText = null;
        priceText = null;
        perNightLayout = null;

        closeOnDateCard = null;
        closeOnDateText = null;
        // The toggle's inner views and labels are cleared before the field is dropped.
        final IconTextViewToggle toggle = inTripToggle;
        if (toggle != null) {
            toggle.mainButton = null;
            toggle.textOn = null;
            toggle.textOff = null;
            toggle.iconTextView = null;
            toggle.instructionTextView = null;

            inTripToggle = null;
        }
        inTripButton = null;
        skipLineView = null;
        linkedCouponList = null;
        linkedCouponAdapter = null;

        if (tagLayout != null) {
            // The tag views are removed before the layout reference is released.
            tagLayout.removeAllViews();
            tagLayout = null;
        }

        couponSubjectText = null;
        openingHoursView = null;
        visitCallTitleText = null;
        visitEmailTitleText = null;
        visitWebsiteTitleText = null;

        contentHolder = null;
        linkedPoiList = null;
        linkedPoiAdapter = null;
        visitDocumentList = null;
        visitDocumentAdapter = null;
        visitDocumentLayout = null;
    }

    @Override
    public final void onPositiveBtnClick(final int code, final String string, final Object obj) {
        // Base handling runs first for every code. Codes with no case here get only that base
        // handling.
        super.onPositiveBtnClick(code, string, obj);
        switch (code) {
            // This matches onDataLoaded: the toggle ends enabled and unchecked.
            case 58800:
                if (isUnavailable() || this.inTripToggle == null) {
                    return;
                }
                disableInTripToggle();
                enableInTripToggle();
                break;
            case 58900:
                // Clears the in-trip button's waiting state.
                inTripButton.setWaiting(false);
                break;
            case 59000:
                // Starts ScreenTask kind 14 through AppExecutors.execute.
                AppExecutors.execute(new ScreenTask(this, 14));
                break;
        }

    }

    @Override
    public final int getLayoutRes() {
        return R.layout.guide_html_poi_activity;
    }

    @Override
    public final boolean hasMoreInfo() {
        if (poi != null) {
            if (poi.isValid() || isDetailsExpanded
                    || isMapExpanded || !AppUtils.isEmpty(poi.phone)
                    || (poi.email != null && poi.email.length() > 3) ||
                    !AppUtils.isEmpty(poi.getAddress())
                    || !AppUtils.isEmpty(poi.audioUrl) || AppUtils.isValidUrl(poi.homepage)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onDataLoaded() {
        // Ignored once the fragment is unavailable or after onDestroy has cleared the toggle.
        if (isUnavailable() || this.inTripToggle == null) {
            return;
        }
        // Disabling and then enabling leaves the toggle enabled and unchecked, since the enable
        // step overrides the disable.
        disableInTripToggle();
        enableInTripToggle();
    }
}

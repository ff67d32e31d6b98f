/*
 * Shows one point of interest on a detail page. bindViews looks up the views, hides the optional
 * sections and attaches click listeners and waiting tasks. onPageSelected fills the fields it can
 * read from poi, then submits an ItineraryJob for the selected position. Loaded results come back
 * through the static onProgress, which switches on a command code in parameters[0] and shows most
 * sections only when their data is non-empty. The in-trip toggle is reset after data loads or a
 * dialog's positive answer, and onDestroy clears the view and adapter references. Views must be
 * bound before onPageSelected or onProgress use them.
 */
package app.guide.poi;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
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

import app.adapter.MultiTypeAdapter;
import app.cosmos.util.RecyclerSetup;
import app.concurrent.AppExecutors;
import app.delegate.PoiHelper;
import app.dialogs3.PairListener;
import app.guide.loader.ScreenTask;
import app.guide3.GuideTaskRunner;
import app.itinerary.action.TagPoiViewHolder;
import app.itinerary.job.ItineraryJob;
import app.locale.UserPrefs;
import app.poi3.Currency2;
import app.task2.ActionClickListener;
import app.talbevo.TalbeVoCallback;
import app.util2.AppUtils;
import app.util3.WebUtils;
import poi.contact.PoiContactClickListener;

/**
 * Poi detail page that binds a poi's fields on page selection and fills loaded sections through
 * onProgress commands.
 */
public class PoiDetailFragment2 extends PoiDetailFragment implements PairListener {

    /**
     * Adapter and list for related pois, filled by command 1117 in onProgress. poiRelatedRow is
     * shown only when that list is non-empty.
     */
    public MultiTypeAdapter linkedPoiAdapter;
    public RecyclerView linkedPoiList;

    /**
     * Visit documents are filled by command 1125. visitDocumentRow starts hidden and is shown only
     * for a non-empty list.
     */
    public RecyclerView visitDocumentList;
    public MultiTypeAdapter visitDocumentAdapter;
    public View visitDocumentRow;

    public Currency2 poiSource;

    /**
     * The close-on-date card is hidden in bindViews and shown by command 1119 only when
     * parameters[1] is Boolean true.
     */
    public TextView closeOnDateText;
    public BorderItemCardView closeOnDateCard;
    public View sourceContainer;
    public TextView sourceText;
    public View openingHoursInclude;
    public View priceContainer;
    public TextView priceText;

    /**
     * Built once in bindViews from the root view. onPageSelected gives it the current poi and sets
     * its first, second and third views from the phone, email and homepage checks.
     */
    public PoiContactClickListener poiActions;

    /**
     * The favorite and in-trip buttons each run a PoiActionTask, created with 0 and 1
     * respectively.
     */
    public WaitingButton favoriteButton;
    public PoiButtonIconTextViewToggle favoriteToggle;
    public FlexboxLayout tagContainer;
    public WaitingButton inTripButton;
    public PoiButtonIconTextViewToggle inTripToggle;
    public RatingTextView ratingText;
    public TextView titleText;
    public View locateOnMapButton;
    public View routeButton;
    public View skipLineInclude;
    public WaitingButton bookingInfoButton;
    public TextView bookingInfoText;

    /**
     * Read by hasMoreInfo, where true on its own makes that method return true.
     */
    public boolean hasPendingVisit;

    /**
     * Read by hasMoreInfo in the same way as hasPendingVisit.
     */
    public boolean hasPendingBooking;

    /**
     * Starts INVISIBLE, so it keeps its space in the layout. onPageSelected then sets it to
     * VISIBLE or GONE.
     */
    public View editPoiContainer;


    /**
     * Filled from poi in onPageSelected. The website title shows only the host that
     * WebUtils.extractHost gives for the homepage.
     */
    public TextView callTitleText;
    public TextView emailTitleText;
    public TextView websiteTitleText;

    public TextView startEndTipText;

    /**
     * Coupon section, filled by command 121212. couponSubjectText takes parameters[2] from the
     * same command.
     */
    public ViewGroup couponContainer;
    public RecyclerView linkedCouponList;
    public MultiTypeAdapter linkedCouponAdapter;

    public TextView couponSubjectText;
    public FlexboxLayout tagTipContainer;

    /**
     * Opening hours and price are filled together by command 7. openingHoursInclude is shown when
     * either of them has text.
     */
    public TextView openingHoursText;
    public View openingHoursContainer;

    /**
     * Shows getDescriptionText when it is non-null. When it is null, both views are hidden.
     */
    public View contactInfoContainer;
    public TextView contactInfoText;

    /**
     * Filled by command 116. Only a non-null value changes this section.
     */
    public View transportInfoContainer;
    public TextView transportInfoText;

    /**
     * Filled by command 119. A blank value hides both views and a non-blank value shows both.
     */
    public TextView hotelPriceText;
    public View perNightContainer;

    public View poiRelatedRow;

    /**
     * bindViews calls methods directly on most of the views it looks up, so if this layout lacks
     * one of those ids, binding fails with a NullPointerException.
     */
    @Override
    public final int getLayoutRes() {
        return R.layout.guide_html_poi_tip_activity;
    }

    /**
     * Optional sections start hidden and are only revealed once onProgress receives their data.
     */
    @Override
    public final void bindViews(View view, int typedResId) {
        // The base class binds its own views first, before this method looks up the subclass
        // views.
        super.bindViews(view, typedResId);
        Context context = view.getContext();
        closeOnDateCard = view.findViewById(R.id.closeOnDateBKGLL);
        closeOnDateCard.setVisibility(View.GONE);
        closeOnDateText = view.findViewById(R.id.closeOnDateTV);

        sourceContainer = view.findViewById(R.id.sourceLL);
        sourceContainer.setVisibility(View.GONE);
        sourceText = view.findViewById(R.id.sourceTV);
        UserPrefs.getInstance(context).locale.getLanguage();

        ratingText = view.findViewById(R.id.ratingBarTV);
        favoriteButton = view.findViewById(R.id.waitingFavoriteBtn);
        favoriteToggle = view.findViewById(R.id.isFavoriteTB2);
        favoriteButton.setVisibility(View.VISIBLE);

        inTripButton = view.findViewById(R.id.waitingInTripBtn);
        inTripToggle = view.findViewById(R.id.isInTripTB2);
        applyButtonConstraints(favoriteButton, inTripButton, view);

        titleText = view.findViewById(R.id.titlePoiTV);
        view.findViewById(R.id.translationTitleParagraphTV).setVisibility(View.GONE);

        bookingInfoButton = view.findViewById(R.id.bookingInfoLL);
        bookingInfoButton.setWaitingTask(new TalbeVoCallback(this, 3));
        bookingInfoText = view.findViewById(R.id.bookingInfoTV);
        openingHoursText = view.findViewById(R.id.openingHoursTV);
        openingHoursContainer = view.findViewById(R.id.openingHoursLL);


        priceContainer = view.findViewById(R.id.priceLL);
        priceText = view.findViewById(R.id.priceTV);

        openingHoursInclude = view.findViewById(R.id.openingHoursInc);
        editPoiContainer = view.findViewById(R.id.editPoiInc);
        // INVISIBLE rather than GONE, so the space is kept until onPageSelected decides from
        // tripId and localId.
        editPoiContainer.setVisibility(View.INVISIBLE);

        favoriteToggle.setLabels(getString(R.string.Favorites), " . ", " , ");
        favoriteToggle.setChecked(false);
        favoriteButton.setWaitingTask(new PoiActionTask(this, 0));

        inTripToggle.setLabels(getString(R.string.button_text_add_to_itinerary), " ; ", " + ");
        String addText = getString(R.string.button_text_add_to_itinerary);
        String removeText = getString(R.string.Remove);
        // With changeTextOnCheck set, checking the toggle switches its text to the Remove string
        // and unchecking switches it back to the add-to-itinerary string. setChecked(false) leaves
        // it in the add state.
        inTripToggle.changeTextOnCheck = true;
        inTripToggle.textWhenOff = addText;
        inTripToggle.textWhenOn = removeText;
        inTripToggle.setChecked(false);

        inTripButton.setWaitingTask(new PoiActionTask(this, 1));

        locateOnMapButton = view.findViewById(R.id.locateOnMapBtn);
        locateOnMapButton.setOnClickListener(this);
        routeButton = view.findViewById(R.id.routeBtn);
        startEndTipText = view.findViewById(R.id.startEndTipTV);
        routeButton.setOnClickListener(this);
        View editPoiBtn = view.findViewById(R.id.editPoiBtn);
        editPoiBtn.setOnClickListener(this);

        transportInfoText = view.findViewById(R.id.transportInfoTV);
        transportInfoContainer = view.findViewById(R.id.transportInfoLL);
        transportInfoContainer.setVisibility(View.GONE);

        contactInfoText = view.findViewById(R.id.contactInfo);
        contactInfoContainer = view.findViewById(R.id.contactInfoInc);
        contactInfoContainer.setVisibility(View.GONE);


        // Gets the child fragment manager of this fragment. onDestroy clears this manager and the
        // contact views held here.
        poiActions = new PoiContactClickListener(view, getChildFragmentManager());

        hotelPriceText = view.findViewById(R.id.hotelPriceTV);
        perNightContainer = view.findViewById(R.id.perNightLL);

        skipLineInclude = view.findViewById(R.id.skipLineInc);

        visitDocumentRow = view.findViewById(R.id.visitDocumentRow);
        visitDocumentRow.setVisibility(View.GONE);

        visitDocumentList = view.findViewById(R.id.visitDocumentRV);
        RecyclerSetup.configure(visitDocumentList, false,
                36, visitDocumentList.getContext());
        visitDocumentAdapter = new MultiTypeAdapter(new TaggedValue(this, 0), 10);
        visitDocumentList.setAdapter(visitDocumentAdapter);

        //POI detail
        poiRelatedRow = view.findViewById(R.id.poiRelatedRow);
        poiRelatedRow.setVisibility(View.GONE);

        linkedPoiList = view.findViewById(R.id.linkedPoiRV);
        RecyclerSetup.configure(linkedPoiList, false,
                5, linkedPoiList.getContext());
        linkedPoiAdapter = new MultiTypeAdapter(new FragmentTag(this, 0), 12);
        linkedPoiList.setAdapter(linkedPoiAdapter);

        //My Coupons
        couponContainer = view.findViewById(R.id.poiCouponRow);
        couponContainer.setVisibility(View.GONE);

        linkedCouponList = view.findViewById(R.id.linkedCouponLV);
        RecyclerSetup.configure(linkedCouponList, false,
                5, linkedCouponList.getContext());
        linkedCouponAdapter = new MultiTypeAdapter(new FragmentRef(this, 0), 8);
        linkedCouponList.setAdapter(linkedCouponAdapter);
        couponSubjectText = view.findViewById(R.id.couponSubjectNameTV);

        tagContainer = view.findViewById(R.id.tagFL);
        tagTipContainer = view.findViewById(R.id.tagTipFL);

        // Guarded for a missing include. When the include exists, its button dispatches through
        // ActionClickListener with code 18, and the include starts hidden until onPageSelected
        // checks hasTourPass.
        if (skipLineInclude != null) {
            View skipLineButton = skipLineInclude.findViewById(R.id.skipLineBtn);
            skipLineButton.setOnClickListener(new ActionClickListener(this, 18));
            skipLineInclude.setVisibility(View.GONE);
        }

        // Call, email and website titles are written from poi on each page selection while the
        // fragment is available.
        callTitleText = view.findViewById(R.id.visitCallTitleTV);
        emailTitleText = view.findViewById(R.id.visitEmailTitleTV);
        websiteTitleText = view.findViewById(R.id.visitWebsiteTitleTV);
    }

    @Override
    public final void onPageSelected(int position) {
        // Picture, comment text and description expansion are refreshed from the current poi. The
        // expansion state follows poi.hidden.
        loadPicture(poi);
        updateCommentText();
        setDescriptionExpanded(poi.hidden);
        // This writes back into poi. For example, with isOpenNow true and poiMode 21000 the field
        // becomes false and stays false on later selections, so setNearbyVisible receives false.
        poi.isOpenNow = (poi.isOpenNow && poiMode != 21000);
        // isOwner follows poi.isValid. When it is true, the route and locate buttons are shown and
        // enabled; when it is false, both are set to GONE.
        isOwner = poi.isValid();
        if (routeButton != null) {
            if (isOwner) {
                routeButton.setEnabled(true);
                routeButton.setVisibility(View.VISIBLE);
            } else {
                routeButton.setVisibility(View.GONE);
            }
        }
        if (locateOnMapButton != null) {
            if (isOwner) {
                locateOnMapButton.setVisibility(View.VISIBLE);
                locateOnMapButton.setEnabled(true);
            } else {
                locateOnMapButton.setVisibility(View.GONE);
            }
        }

        // The address tip is only written when the address is non-blank. A blank address leaves
        // the view as it was.
        if (!AppUtils.isBlank(poi.address)) {
            startEndTipText.setText(AppUtils.fromHtml(poi.address));
            startEndTipText.setVisibility(View.VISIBLE);
        }

        // The skip-line section is visible only when poi.hasTourPass is true.
        skipLineInclude.setVisibility(poi.hasTourPass ? View.VISIBLE : View.GONE);

        // The booking button shows if either flag holds. For example, hasBookingInfo false with a
        // non-blank bookingUrl2 still shows it, labelled from getCategoryLabelRes(subjectId,
        // subjectType).
        boolean hasBookingButton = poi.hasBookingInfo || !AppUtils.isBlank(poi.bookingUrl2);
        bookingInfoButton.setVisibility(hasBookingButton ? View.VISIBLE : View.GONE);
        if (hasBookingButton) {
            bookingInfoText.setText(getCategoryLabelRes(poi.subjectId, poi.subjectType));
        }

        // Rating and price range are only written when poi.isSelected is true. Otherwise the
        // rating view keeps its earlier values.
        if (poi.isSelected) {
            ratingText.setRating(!poi.isSelected ? -1 : poi.rating);
            ratingText.setPrice(poi.priceRange);
        }

        // poiActions receives the poi being shown, so it always holds the most recently selected
        // page's poi.
        poiActions.poi = poi;
        titleText.setText(poi.translatedName);
        //set tip information
        TagPoiViewHolder.fillTags(tagTipContainer, poi.photoUrls);
        // Everything inside this block is skipped when isUnavailable returns true.
        if (!isUnavailable()) {
            // Shown only when tripId is -1 and localId is non-blank. For example, tripId 5 hides
            // it whatever the localId.
            editPoiContainer.setVisibility(poi.tripId == -1 && !AppUtils.isBlank(poi.localId) ? View.VISIBLE : View.GONE);
            favoriteToggle.setChecked(poi.favorite);

            //set contact button
            boolean noContact = AppUtils.isBlank(poi.phone);
            // The phone button needs a non-blank phone, the website button a homepage that passes
            // isHttpUrl, and the email button an email longer than three characters. For example,
            // "a@b" is hidden and "a@bc" is shown.
            poiActions.firstView.setVisibility(!noContact ? View.VISIBLE : View.GONE);
            poiActions.thirdView.setVisibility(AppUtils.isHttpUrl(poi.homepage) ? View.VISIBLE : View.GONE);
            poiActions.secondView.setVisibility(poi.email != null && poi.email.length() > 3 ? View.VISIBLE : View.GONE);

            if (!isUnavailable()) {
                // Nearby visibility is left untouched when the host activity is an
                // ItineraryActivity or poiMode is 141000.
                if (!(getActivity() instanceof ItineraryActivity) && poiMode != 141000) {
                    setNearbyVisible(poi.isOpenNow);
                }
                if (poi != null) {
                    callTitleText.setText(poi.phone);
                    emailTitleText.setText(poi.email);
                    websiteTitleText.setText(WebUtils.extractHost(poi.homepage, true));
                }
                // Both views must exist before the description is applied. A null
                // getDescriptionText hides the container and the text together.
                if (contactInfoText != null && contactInfoContainer != null) {
                    Spanned descriptionText = getDescriptionText();
                    if (descriptionText != null) {
                        contactInfoText.setText(descriptionText);
                        contactInfoContainer.setVisibility(View.VISIBLE);
                        contactInfoText.setVisibility(View.VISIBLE);
                    } else {
                        contactInfoContainer.setVisibility(View.GONE);
                        contactInfoText.setVisibility(View.GONE);
                    }
                }
            }
        }

        // replace any pending load with a new one for this page
        ItineraryJob job = new ItineraryJob(position, 14, this);
        // Cancelling first means only the load for the most recently selected position can deliver
        // results to onProgress.
        AppExecutors.cancel(loadTask);
        AppExecutors executors = AppExecutors.getInstance();
        // The handle is kept in loadTask so the next onPageSelected can pass it to
        // AppExecutors.cancel.
        loadTask = AppExecutors.submit(true, false, executors.workExecutor, executors.resultExecutor, job);
    }

    /**
     * Applies a loaded result to the fragment; parameters[0] holds the command code.
     */
    public static void onProgress(PoiDetailFragment2 fragment, Object[] parameters) {
        // Every command reads parameters[1], so an array holding only a command code is ignored.
        if (parameters == null || parameters.length < 2) {
            return;
        }
        // A null command, or a fragment that is no longer available, drops the result without
        // touching any view.
        if (parameters[0] == null || fragment.isUnavailable()) {
            return;
        }
        int command = AppUtils.parseIntObject(parameters[0]);
        switch (command) {
            // The pinned flag is applied only for poiMode 21000 or 21001. For example, true with
            // poiMode 1000 still leaves the toggle unchecked.
            case 110: {
                if (fragment.inTripToggle == null) {
                    break;
                }
                boolean hasSubjectPinned = AppUtils.parseBooleanObject(parameters[1]);
                if (fragment.poiMode == 21000 || fragment.poiMode == 21001) {
                    fragment.inTripToggle.setChecked(hasSubjectPinned);
                } else {
                    fragment.inTripToggle.setChecked(false);
                }
                break;
            }
            // The same flag both enables the toggle and shows inTripButton. False disables the
            // toggle and hides the button.
            case 1115: {
                if (fragment.inTripToggle != null) {
                    boolean hasSubjectPinned = AppUtils.parseBooleanObject(parameters[1]);
                    fragment.inTripToggle.applyEnabled(hasSubjectPinned);
                    fragment.inTripButton.setVisibility(hasSubjectPinned ? View.VISIBLE : View.GONE);
                    break;
                }
                break;
            }
            // The card is hidden first, so only a Boolean true in parameters[1] reveals it.
            // parameters[2] sets the color unless it is -1, and a String in parameters[3] becomes
            // the text.
            case 1119: {
                if (fragment.closeOnDateText != null) {
                    fragment.closeOnDateCard.setVisibility(View.GONE);
                    if (parameters[1] != null && parameters[1] instanceof Boolean &&
                            ((Boolean) parameters[1])) {
                        fragment.closeOnDateCard.setVisibility(View.VISIBLE);
                        if (parameters[2] != null && parameters[2] instanceof Integer &&
                                ((Integer) parameters[2]) != -1) {
                            // The Integer is turned into its string and parsed back, giving the
                            // same int. An Integer of -1 is excluded above, which keeps the card's
                            // current color.
                            fragment.closeOnDateCard.setCardBackgroundColor(Integer.parseInt(
                                    parameters[2].toString()));
                        }
                        if (parameters[3] != null && parameters[3] instanceof String) {
                            fragment.closeOnDateText.setText(parameters[3].toString());
                        }
                    }
                }
                break;
            }
            // Each row depends on its own trimmed text. For example, hours "  " and price "10"
            // hide the hours row and show the price row and openingHoursInclude.
            case 7: {
                if (fragment.openingHoursText != null && fragment.priceText != null) {
                    String openingHours = AppUtils.toStringOrEmpty(parameters[1]);
                    boolean hasOpeningHour = openingHours != null && openingHours.trim().length() > 0;
                    fragment.openingHoursContainer.setVisibility(hasOpeningHour ? View.VISIBLE : View.GONE);
                    if (hasOpeningHour) {
                        fragment.openingHoursText.setText(openingHours);
                    }
                    String price = AppUtils.toStringOrEmpty(parameters[2]);
                    boolean hasPrice = price != null && price.trim().length() > 0;
                    fragment.priceContainer.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
                    if (hasPrice) {
                        fragment.priceText.setText(price);
                    }
                    fragment.openingHoursInclude.setVisibility(hasPrice || hasOpeningHour ? View.VISIBLE : View.GONE);
                }
                break;
            }
            // The raw value is passed on unchanged. bindSafetyScore decides how to show it.
            case 117: {
                fragment.bindSafetyScore(parameters[1]);
                break;
            }
            // Only a Spanned value becomes the visible text; any other non-null value sets empty
            // text. Visibility follows whether its toString is non-blank, and null leaves the
            // section unchanged.
            case 116: {
                if (fragment.transportInfoText != null) {
                    Object transportFree = parameters[1];
                    if (transportFree != null) {
                        fragment.transportInfoText.setText(transportFree instanceof Spanned ? (Spanned) transportFree : "");
                        boolean hasTag = transportFree.toString().trim().length() > 0;
                        fragment.transportInfoContainer.setVisibility(hasTag ? View.VISIBLE : View.GONE);
                        fragment.transportInfoText.setVisibility(hasTag ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            }
            // Tags are bound into tagContainer from the string form of parameters[1], with an
            // empty string when AppUtils.toStringOrEmpty yields that.
            case 1126: {
                PoiHelper.bindTransportTags(fragment.tagContainer, AppUtils.toStringOrEmpty(parameters[1]), false);
                break;
            }
            // Null leaves the section as it was, a blank string hides both views, and any other
            // text is shown.
            case 119: {
                if (fragment.hotelPriceText != null && fragment.perNightContainer != null) {
                    Object perNightText = parameters[1];
                    if (perNightText != null) {
                        String perNightStr = AppUtils.toStringOrEmpty(perNightText);
                        if (AppUtils.isBlank(perNightStr)) {
                            fragment.perNightContainer.setVisibility(View.GONE);
                            fragment.hotelPriceText.setVisibility(View.GONE);
                        } else {
                            fragment.perNightContainer.setVisibility(View.VISIBLE);
                            fragment.hotelPriceText.setVisibility(View.VISIBLE);
                            fragment.hotelPriceText.setText(perNightStr);
                        }
                    }
                }
                break;
            }
            // A null or non-List value becomes an empty list. The row is then hidden and the empty
            // list is submitted, which clears any earlier related pois.
            case 1117: {
                List pois = new ArrayList<>();
                if (parameters[1] != null && parameters[1] instanceof List) {
                    pois = (List) parameters[1];
                }
                fragment.poiRelatedRow.setVisibility(AppUtils.isEmptyList(pois) ? View.GONE : View.VISIBLE);
                fragment.linkedPoiAdapter.submitList(pois, null);
                break;
            }
            // Handled like the related pois. In addition, parameters[2] sets the coupon subject
            // text, empty when toStringOrEmpty yields that.
            case 121212: {
                List coupons = new ArrayList<>();
                if (parameters[1] != null && parameters[1] instanceof List) {
                    coupons = (List) parameters[1];
                }
                fragment.couponContainer.setVisibility(AppUtils.isEmptyList(coupons) ? View.GONE : View.VISIBLE);
                fragment.linkedCouponAdapter.submitList(coupons, null);
                fragment.couponSubjectText.setText(AppUtils.toStringOrEmpty(parameters[2]));
                break;
            }
            // The null check on visitDocumentRow stops this command after onDestroy has cleared
            // it. Non-List input clears the list and hides the row.
            case 1125: {
                if (fragment.visitDocumentRow == null) break;
                List visitDocuments = new ArrayList<>();
                if (parameters[1] != null && parameters[1] instanceof List) {
                    visitDocuments = (List) parameters[1];
                }
                fragment.visitDocumentRow.setVisibility(AppUtils.isEmptyList(visitDocuments) ? View.GONE : View.VISIBLE);
                fragment.visitDocumentAdapter.submitList(visitDocuments, null);
                break;
            }
            // Only a HashMap is used. It is passed with sourceText to AppUtils.appendLinkedText,
            // and the container is hidden when the map is empty. Any other type leaves the section
            // untouched.
            case 120: {
                if (fragment.sourceText == null) break;
                Object poiSource = parameters[1];
                if (poiSource != null && poiSource instanceof HashMap) {
                    HashMap sources = (HashMap) poiSource;
                    AppUtils.appendLinkedText(fragment.sourceText, sources, fragment.getActivity());
                    fragment.sourceContainer.setVisibility(sources.size() <= 0 ? View.GONE : View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Disabling and then enabling leaves the in-trip toggle enabled and unchecked, ready for a
     * later command 110 or 1115 to set its real state.
     */
    @Override
    public final void onDataLoaded() {
        if (isUnavailable()) {
            return;
        }
        if (inTripToggle != null) {
            disableInTripToggle();
            enableInTripToggle();
        }
    }

    /**
     * Both drawable resource ids are forwarded to a GuideTaskRunner created with code 5 and run
     * through AppExecutors.runDisk.
     */
    @Override
    public final void onPairSelected(int groupDrawableRes, int itemDrawableRes) {
        AppExecutors.runDisk(new GuideTaskRunner(groupDrawableRes, this, itemDrawableRes, 5));
    }

    /**
     * Does nothing when the fragment is unavailable or the toggle is already cleared. Otherwise it
     * enables the toggle and clears its checked state.
     */
    public final void enableInTripToggle() {
        if (isUnavailable()) {
            return;
        }
        if (inTripToggle != null) {
            inTripToggle.setEnabled(true);
            inTripToggle.setChecked(false);
        }
    }

    /**
     * Only the enabled state changes; the checked state is kept. Like enableInTripToggle, it does
     * nothing when the fragment is unavailable or the toggle is null.
     */
    public final void disableInTripToggle() {
        if (isUnavailable()) {
            return;
        }
        if (inTripToggle != null) {
            inTripToggle.setEnabled(false);
        }
    }

    /**
     * Returns true as soon as any of the listed conditions holds. For example, an invalid poi with
     * no pending flags, a blank phone and email "abc" still returns true if homepage passes
     * isHttpUrl. A null poi returns false.
     */
    @Override
    public final boolean hasMoreInfo() {
        if (poi != null) {
            boolean hasExternalButton = poi.isValid() || hasPendingVisit ||
                    hasPendingBooking || !AppUtils.isBlank(poi.phone)
                    || (poi.email != null && poi.email.length() > 3)
                    || !AppUtils.isBlank(poi.getAddress()) || !AppUtils.isBlank(poi.audioUrl)
                    || AppUtils.isHttpUrl(poi.homepage);
            return hasExternalButton;
        }
        return false;
    }

    /**
     * The outer test needs one of the two activity types, or arguments with poiMode 21000, 21001,
     * 1000, 11000 or 61000, and IS_FROM_SUGGES not true. Even then, only an ItineraryActivity or
     * poiMode 21000 returns true. For example, poiMode 1000 passes the outer test but returns
     * false.
     */
    public final boolean isFromSuggestion() {
        FragmentActivity activity = getActivity();
        Bundle extra = getArguments();
        if (((activity instanceof BrowseResultPoiGeofenceActivity) || (activity instanceof ItineraryActivity)
                || (extra != null && poiMode == 21000) ||
                (extra != null && poiMode == 21001) ||
                (extra != null && poiMode == 1000)
                || (extra != null && poiMode == 11000)
                || (extra != null && poiMode == 61000))
                && !(extra != null && extra.getBoolean("IS_FROM_SUGGES"))) {
            return (activity instanceof ItineraryActivity) ||
                    (extra != null && poiMode == 21000);
        }
        return false;
    }

    /**
     * A null view is ignored. Any exception thrown by the base click handling is caught here, so
     * it does not reach the caller.
     */
    @Override
    public final void onClick(View v) {
        if (v == null) {
            return;
        }
        try {
            super.onClick(v);
        } catch (Exception e) { /* Consume */ }
    }

    /**
     * Without arguments, both values default to 1. With arguments but a missing key, Bundle.getInt
     * gives 0.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        refreshCount = arguments != null ? arguments.getInt("period") : 1;
        layoutMode = arguments != null ? arguments.getInt("dayNumber") : 1;
    }


    /**
     * Runs after the base teardown. poiActions has its views, fragment manager and poi cleared
     * before being dropped itself.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (poiActions != null) {
            poiActions.thirdView = null;
            poiActions.firstView = null;
            poiActions.secondView = null;
            poiActions.fragmentManager = null;
            poiActions.poi = null;
            poiActions = null;
        }
        poiRelatedRow = null;
        sourceText = null;
        sourceContainer = null;
        transportInfoContainer = null;
        priceContainer = null;
        contactInfoContainer = null;
        locateOnMapButton = null;
        startEndTipText = null;
        routeButton = null;
        bookingInfoButton = null;
        bookingInfoText = null;
        openingHoursContainer = null;
        editPoiContainer = null;
        titleText = null;
        ratingText = null;
        favoriteToggle = null;
        favoriteButton = null;
        hotelPriceText = null;
        transportInfoText = null;
        contactInfoText = null;
        openingHoursText = null;
        priceText = null;
        perNightContainer = null;
        closeOnDateText = null;
        closeOnDateCard = null;
        // The toggle's internal views and texts are cleared through its IconTextViewToggle fields
        // before the toggle reference itself is dropped.
        IconTextViewToggle toggle = inTripToggle;
        if (toggle != null) {
            toggle.mainButton = null;
            toggle.textOn = null;
            toggle.iconTextView = null;
            toggle.textOff = null;
            toggle.instructionTextView = null;
            inTripToggle = null;
        }
        inTripButton = null;
        skipLineInclude = null;

        linkedCouponList = null;
        linkedCouponAdapter = null;
        // Tag children are removed before the containers are released. tagTipContainer is handled
        // the same way.
        if (tagContainer != null) {
            tagContainer.removeAllViews();
            tagContainer = null;
        }
        if (tagTipContainer != null) {
            tagTipContainer.removeAllViews();
            tagTipContainer = null;
        }
        couponContainer = null;
        couponSubjectText = null;
        openingHoursInclude = null;

        callTitleText = null;
        emailTitleText = null;
        websiteTitleText = null;

        poiSource = null;
        linkedPoiList = null;
        visitDocumentList = null;
        linkedPoiAdapter = null;
        visitDocumentAdapter = null;
        visitDocumentRow = null;
    }

    /**
     * The base handler always runs first. Id 58800 resets the in-trip toggle, 58900 stops the
     * waiting state of inTripButton, and 59000 runs a ScreenTask created with 14 through runDisk.
     * Other ids only reach the base handler.
     */
    @Override
    public final void onPositiveBtnClick(int requestId, String message, Object args) {
        super.onPositiveBtnClick(requestId, message, args);
        if (requestId == 58800) {
            if (!isUnavailable() && inTripToggle != null) {
                disableInTripToggle();
                enableInTripToggle();
            }
        } else if (requestId == 58900) {
            inTripButton.setWaiting(false);
        } else if (requestId == 59000) {
            AppExecutors.runDisk(new ScreenTask(this, 14));
        }
    }

}

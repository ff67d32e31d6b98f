/*
 * Shows an accommodation point of interest on one page of a detail pager. bindViews looks up the
 * views and wires clicks. onPageSelected then loads the picture and the chain logo, binds the
 * current poi and restarts an ItineraryJob for this page. onProgress takes arrays headed by a type
 * code and either binds a safety score, rebinds an updated Poi, fills the linked POI list or loads
 * a picture. bindPoi sets most section visibilities from the Poi's fields, poiMode and isOwner.
 * onCreate reads the page arguments that onClick later passes to the add-accommodation dialog, and
 * onDestroy drops view references.
 */
package app.guide.poi;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppExecutors;
import app.cosmos.util.RecyclerSetup;
import app.delegate.DelegatingCallback;
import app.delegate.PoiHelper;
import app.dialogs3.IndexedSelectionListener;
import app.events.ImageLoader;
import app.itinerary.job.ItineraryJob;
import app.guide.utils.StoragePaths;
import app.links.ImageUrls;
import app.poi2.ReportPoiErrorDialog;
import app.poi3.Poi;
import app.tasks.SqlBuilder;
import app.ui.CreatorBadgeHolder;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.util3.WebUtils;
import accommodation.ui.AddAccommodationDialog;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.list.LinearLayoutListView;
import poi.contact.PoiContactClickListener;
import itinerary.DayActions;
import itinerary3.ItineraryRowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu choices arrive through onItemSelected and are handed on to PoiHelper.
 */
public class AccommodationPoiFragment extends PoiDetailFragment implements IndexedSelectionListener {

    public TextView categoryText;
    public ImageViewWithCallBack headerLogoImage;
    public TextView titleText;
    public TextView translationTitleText;
    public View editPoiContainer;
    public TextView editPoiButton;
    public View locateOnMapButton;
    public View routeButton;

    public TextView contactInfoText;
    public View contactInfoSection;

    public LinearLayoutListView checkingList;
    public RecyclerView linkedPoiList;
    public ItineraryRowAdapter linkedPoiAdapter;
    /**
     * Holds the contact action views: bindPoi shows firstView for a non-blank phone, secondView
     * for an email longer than three characters and thirdView for an http homepage.
     */
    public PoiContactClickListener pictureSection;
    /**
     * bindPoi creates this the first time a reviewable shared POI or a trip POI is bound, and
     * reuses it on later binds until onDestroy clears it.
     */
    public PoiContactClickListener closedSection;
    public View loadingView;
    public TextView visitCallTitle;
    public TextView visitEmailTitle;
    public TextView visitWebsiteTitle;
    /**
     * Callback handed to the linked POI adapter. It is created with the fragment, so it already
     * exists when bindViews builds the adapter.
     */
    public DayActions favoriteCallback = new DayActions(this, 1);
    /**
     * Built in bindViews from the page root, and bindPoi hides its root view on every bind.
     */
    public CreatorBadgeHolder hoursSection;

    @Override
    public final int getLayoutRes() {
        return R.layout.guide_html_poi_activity_accommodation_type;
    }

    @Override
    public final void bindViews(View parent, int position) {
        super.bindViews(parent, position);

        categoryText = parent.findViewById(R.id.categoryTV);
        headerLogoImage = parent.findViewById(R.id.headerAccommodationLogoIV);
        // The logo view reports image events to this fragment through a delegating callback.
        // onPageSelected releases the view's callback when there is no logo name.
        headerLogoImage.setImageCallBack(new DelegatingCallback(this, 4));
        hoursSection = new CreatorBadgeHolder(parent, 1);
        titleText = parent.findViewById(R.id.titlePoiTV);
        translationTitleText = parent.findViewById(R.id.translationTitleParagraphTV);
        editPoiContainer = parent.findViewById(R.id.editPoiInc);
        editPoiButton = parent.findViewById(R.id.editPoiBtn);
        editPoiButton.setOnClickListener(this);
        // Stays hidden until bindPoi decides whether this POI may be edited or reported.
        editPoiContainer.setVisibility(View.GONE);

        locateOnMapButton = parent.findViewById(R.id.locateOnMapBtn);
        locateOnMapButton.setOnClickListener(this);
        routeButton = parent.findViewById(R.id.routeBtn);
        routeButton.setOnClickListener(this);

        contactInfoText = parent.findViewById(R.id.contactInfo);
        View iconAddress = parent.findViewById(R.id.iconAddress);
        // The address icon stays hidden on this layout, and nothing here shows it again.
        iconAddress.setVisibility(View.GONE);

        contactInfoSection = parent.findViewById(R.id.contactInfoInc);

        pictureSection = new PoiContactClickListener(parent, getChildFragmentManager());
        linkedPoiList = parent.findViewById(R.id.linkedPoiRV);
        RecyclerSetup.setup(linkedPoiList, false, 5, linkedPoiList.getContext());
        // Rows of the linked POI list call back into this fragment through favoriteCallback.
        linkedPoiAdapter = new ItineraryRowAdapter(favoriteCallback, 1);
        linkedPoiList.setAdapter(linkedPoiAdapter);
        checkingList = parent.findViewById(R.id.checkingRV);

        loadingView = parent.findViewById(R.id.travellerLoadingViewProgress);
        visitCallTitle = parent.findViewById(R.id.visitCallTitleTV);
        visitEmailTitle = parent.findViewById(R.id.visitEmailTitleTV);
        visitWebsiteTitle = parent.findViewById(R.id.visitWebsiteTitleTV);
    }

    @Override
    public final void onPageSelected(int pos) {
        loadPicture(poi);
        final int poiId = poi.primaryKey;

        // The logo is handled only while the fragment is usable; it is named by the hotel's chain
        // code. A blank logo name releases the callback so no earlier logo stays attached.
        if (!isUnavailable()) {
            String logoName = poi.chainCode2;
            if (AppUtils.isBlank(logoName)) {
                if (headerLogoImage.imageCallBack != null) {
                    headerLogoImage.imageCallBack.release();
                }
            } else {
                // Local file name of the cached hotel logo
                String localName = SqlBuilder.concat("picture_acco_logo_img_", logoName, ".png");
                if (AppUtils.isBlank(localName)) {
                    if (headerLogoImage.imageCallBack != null) {
                        headerLogoImage.imageCallBack.release();
                    }
                } else {
                    try {
                        // If encoding fails, the raw chain code is used in the remote path.
                        logoName = ImageUrls.encodePath(logoName);
                    } catch (Exception ignored) {
                    }
                    // For chain code "ab" the cached file is picture_acco_logo_img_ab.png in the
                    // graphics directory. The remote file name is the encoded code in upper case
                    // plus .png.
                    ImageLoader.loadFromUrl(localName,
                            SqlBuilder.concat("https://cdn.vendor.example/assets/images/manage/hotel-logos/", logoName.toUpperCase(), ".png"),
                            StoragePaths.getInstance(headerLogoImage.getContext()).graphicsDir(), headerLogoImage);
                }
            }
        }

        setNearbyVisible(poi.hidden);
        bindPoi(poi);
        // The previous loadTask is passed in and the returned task is kept, so each page selection
        // hands its predecessor to AppExecutors.restart.
        loadTask = AppExecutors.restart(new ItineraryJob(pos, 13, this), loadTask);
    }

    // Handles progress values published by the background loader: [type, payload, ...]
    public final void onProgress(Object[] values) {
        // A usable update needs a type code and at least one payload element.
        if (values == null || values.length < 2 || values[0] == null) {
            return;
        }

        // Updates that arrive after the fragment became unusable are dropped before any view is
        // touched.
        if (isUnavailable()) {
            return;
        }

        try {
            // The type is parsed from the first element's string form, so that element's runtime
            // class does not have to be Integer.
            int type = AppUtils.parseIntObject(values[0].toString());
            switch (type) {
                case 117: {
                    bindSafetyScore(values[1]);
                    break;
                }
                case 1110: {
                    // Type 1110 rebinds from a Poi payload, and a payload of any other class is
                    // ignored.
                    if (values[1] != null && values[1] instanceof Poi) {
                        Poi updated = (Poi) values[1];
                        bindPoi(updated);
                        setNearbyVisible(updated.isOpenNow);
                    }
                    break;
                }
                case 1212: {
                    // Type 1212 fills the linked list. A null or non-list payload is treated as an
                    // empty list, which hides the list view.
                    List<Poi> poiList = new ArrayList<Poi>();
                    if (values[1] != null && values[1] instanceof List) {
                        poiList = (List<Poi>) values[1];
                    }
                    int visibility = AppUtils.isEmptyList(poiList) ? View.GONE : View.VISIBLE;
                    linkedPoiList.setVisibility(visibility);
                    linkedPoiAdapter.submitList(poiList, null);
                    break;
                }
                case 1118: {
                    // Type 1118 passes the whole array, not only the payload, to
                    // loadPictureFromArgs.
                    loadPictureFromArgs(values);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    public final void bindPoi(Poi poi) {
        // isOwner is recomputed on each bind, and at the end it decides whether the route and map
        // buttons show.
        isOwner = poi.isValid();
        // Mutates the given Poi: in poiMode 141000 open-now is forced to false, so a POI that is
        // open now still reads as closed in that mode.
        poi.isOpenNow = poi.isOpenNow && poiMode != 141000;

        hoursSection.rootView.setVisibility(View.GONE);
        pictureSection.poi = poi;

        titleText.setText(poi.translatedName);
        AppUtils.setTextOrHide(categoryText, poi.categoryName);
        String translatedName = poi.translatedName;
        // The original name is shown as a subtitle only when a translated name exists and differs
        // ignoring case; "Grand Hotel" against "grand hotel" hides it.
        if (translatedName != null && !translatedName.equalsIgnoreCase(poi.name)) {
            translationTitleText.setVisibility(View.VISIBLE);
            translationTitleText.setText(poi.name);
        } else {
            translationTitleText.setVisibility(View.GONE);
        }

        pictureSection.firstView.setVisibility(AppUtils.isBlank(poi.phone) ? View.GONE : View.VISIBLE);
        pictureSection.thirdView.setVisibility(AppUtils.isHttpUrl(poi.homepage) ? View.VISIBLE : View.GONE);
        pictureSection.secondView.setVisibility(poi.email != null && poi.email.length() > 3 ? View.VISIBLE : View.GONE);
        // Edit is offered in three cases: a chain POI whose priority2 matches the user's share id,
        // a trip POI with tripId above zero, or a POI with tripId zero and a non-blank localId.
        if ((poi.chainCode1 > 0 && poi.priority2 > 0 && poi.priority2 == UserPreferences.getShareId(getContext())) || ((poi.tripId == 0 && !AppUtils.isBlank(poi.localId)) || poi.tripId > 0)) {
            editPoiContainer.setVisibility(View.VISIBLE);
            // Trip POIs get the report-error label, which matches onClick opening
            // ReportPoiErrorDialog for them.
            editPoiButton.setText(poi.tripId > 0 ? R.string.Report_error : R.string.Edit_information);
        } else {
            editPoiContainer.setVisibility(View.GONE);
        }

        setNearbyVisible(poi.isOpenNow);

        if (this.poi != null) {
            visitCallTitle.setText(this.poi.phone);
            visitEmailTitle.setText(this.poi.email);
            // The website title shows only the host taken from the homepage, not the full address.
            visitWebsiteTitle.setText(WebUtils.extractHost(this.poi.homepage, true));
        }

        if (contactInfoText != null && contactInfoSection != null) {
            // A null description hides both the section and its text view.
            Spanned desc = getDescriptionText();
            if (desc != null) {
                contactInfoText.setText(desc);
                contactInfoSection.setVisibility(View.VISIBLE);
                contactInfoText.setVisibility(View.VISIBLE);
            } else {
                contactInfoSection.setVisibility(View.GONE);
                contactInfoText.setVisibility(View.GONE);
            }
        }

        // The rating section applies to reviewable POIs with a positive shareId and to every trip
        // POI.
        if ((poi.isReviewable && poi.shareId > 0) || poi.tripId > 0) {
            if (closedSection == null) {
                if (closedSection != null) {
                    closedSection.clearViews();
                }
                closedSection = new PoiContactClickListener(getView(), poi, getChildFragmentManager());
            }
            // The rate label flag is true only for a trip POI that already has a review.
            closedSection.updateRateLabel(poi.hasReview && (poi.tripId > 0) ? true : false);
        }

        // Route and map buttons are shown and enabled only for a valid Poi, as isOwner records
        // above.
        if (routeButton != null) {
            routeButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            routeButton.setEnabled(isOwner);
        }

        if (locateOnMapButton != null) {
            locateOnMapButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            locateOnMapButton.setEnabled(isOwner);
        }
    }

    @Override
    public final void onItemSelected(int viewId, int position) {
        // Position and view id are passed to PoiHelper in reversed order, together with the poi
        // and backgroundLoader.
        PoiHelper.handleMenuClick(position, viewId, poi, backgroundLoader, this);
    }

    @Override
    public final void onClick(View v) {
        // Without a bound poi no click is handled, not even by the base class.
        if (poi == null) {
            return;
        }
        int bookmarkId = R.id.editPoiBtn;

        // An edit click on a trip POI opens the report dialog, whatever its shareId and priority2.
        if (v.getId() == bookmarkId && poi.tripId > 0) {
            ReportPoiErrorDialog.showDialog(getChildFragmentManager());
            return;
        }

        // POIs with neither a positive shareId nor a positive priority2 get the base behavior for
        // every view, the edit button included.
        if (poi.shareId < 1 && poi.priority2 < 1) {
            super.onClick(v);
            return;
        }

        // Example: tripId 0, shareId 5 and an edit click open AddAccommodationDialog with the
        // arguments read in onCreate.
        if (v.getId() == bookmarkId) {
            AddAccommodationDialog.showDialog(poi.primaryKey, layoutMode, refreshCount, getChildFragmentManager());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public final void hidePicture() {
        showPicture();
        pictureHolder.refresh();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        // Without arguments both fields default to 1, while a bundle lacking a key gives 0 from
        // Bundle.getInt. refreshCount comes from "period" and layoutMode from "dayNumber".
        refreshCount = arguments != null ? arguments.getInt("period") : 1;
        layoutMode = arguments != null ? arguments.getInt("dayNumber") : 1;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        contactInfoSection = null;
        locateOnMapButton = null;
        routeButton = null;
        titleText = null;
        translationTitleText = null;
        categoryText = null;

        // Adapters are detached before the lists are dropped.
        if (linkedPoiList != null) {
            linkedPoiList.setAdapter(null);
            linkedPoiAdapter = null;
            linkedPoiList = null;
        }
        if (checkingList != null) {
            checkingList.setAdapter(null);
            checkingList = null;
        }

        contactInfoText = null;

        // The contact helper's views, fragment manager and Poi are cleared before the helper
        // itself is dropped.
        if (pictureSection != null) {
            pictureSection.thirdView = null;
            pictureSection.firstView = null;
            pictureSection.secondView = null;
            pictureSection.fragmentManager = null;
            pictureSection.poi = null;
            pictureSection = null;
        }
        if (closedSection != null) {
            closedSection.clearViews();
            closedSection = null;
        }
        loadingView = null;

        editPoiContainer = null;

        visitCallTitle = null;
        visitEmailTitle = null;
        visitWebsiteTitle = null;

        editPoiButton = null;

        favoriteCallback = null;
        hoursSection = null;
    }
}

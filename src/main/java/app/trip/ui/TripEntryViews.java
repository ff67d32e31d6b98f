/*
 * Builds and holds the trip entry screen's view holders. The constructor looks up the activity's
 * views by id, hides the optional rows, and attaches listeners that carry the activity, the passed
 * callbacks or this object. The location listeners and isTravelLocked read the shared travel
 * field, which starts null and is set outside this constructor. It also takes two view models from
 * the activity and registers a TaggedObserver on the itinerary repository. The activity's layout
 * must be set and its tripAdapter assigned before construction, since both are read here.
 */
package app.trip.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.RoleType;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.component.SwitchButtonSmall;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.guide.utils.GuideUtilsKt;
import app.cards.CardHelper;
import app.compat.ColorCompat;
import app.dispatch.CacheManager;
import app.dispatch.HeaderViews;
import app.dispatch.TaskHolder;
import app.events.FabMenu;
import app.guide.deeplink.Cancelable;
import app.guide.theme.ThemeColors;
import app.itinerary.ui.ActionClickListener;
import app.itinerary.ui.DescriptionViewHolder;
import app.support.ResourceHolder;
import app.support.TypedHolder;
import app.trip.calendar.ItineraryViewModel;
import app.trip.calendar.ItineraryViewModelFactory;
import app.trip4.TripEntryCallbacks;
import app.trip4.TripEntryClickListener;
import app.trip4.TripEntryInsetsListener;
import app.trip4.TripEntryLocationCallback;
import tripstatus.TripStatusRepository;
import app.picture2.TripEntryAdapter;
import guides.TaggedObserver;
import styling.ColorDispatcher;
import styling.RowColorTarget;
import tripmap.MapController;
import tripmap.TripMapHolder;

public final class TripEntryViews {

    /**
     * State sets in the form ColorStateList takes, where the first matching set wins: pressed,
     * then not enabled (a negative attribute means the state is absent), then the empty set that
     * matches every state, which must stay last.
     */
    public final int[][] colorStates = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{-android.R.attr.state_enabled},
            new int[]{}
    };

    /**
     * Resolved once from the application context at construction.
     */
    public final int selectedTextColor;
    public final int normalTextColor;

    public final TextView yourTripTitle;
    public final TextView destinationTitle;

    public DescriptionViewHolder shareTravel;
    public com.google.android.material.datepicker.d_2 rememberLocation;
    public androidx.camera.core.impl.e_2 fabMenu;

    public TaskHolder shareView;
    public PictureSlider pictureSlider;
    public CardHelper reminderHelper;
    public CacheManager downloadOption;
    public ThemeColors bookmarkStore;
    public HeaderViews myTripSection;

    public TripStatusRepository tripViewModel;
    public ItineraryViewModelFactory sessionModel;
    /**
     * Null means no trip: both location switches then show their dialogs, and isTravelLocked
     * returns false.
     */
    public Cancelable travel = null;

    /** The trip list's adapter, emptied by the activity's resetTripView before a reload. */
    public TripEntryAdapter listController;
    public TripEntryCallbacks callback;
    /** The agency header: a its row, b its name, c its logo, d its map (none on this screen). */
    public com.google.android.material.datepicker.d_2 headerHolder;
    /** Hands the header colors to the menu items row. */
    public ColorDispatcher colorDispatcher;
    /** The header map and its controller; this screen's layout has none, so both stay null. */
    public TripMapHolder tripMap;
    public MapController mapController;

    public TripEntryViews(TripEntryCallbacks actionListener, TripEntryLocationCallback locationCallback, TripEntryInsetsListener tripDownloadInsets, TripEntryInsetsListener myTripInsets, TripEntryActivity activity)
    {
        // The application context serves the color lookups, ThemeColors and the observer, while
        // view lookups and listeners use the activity itself.
        Context guideContext = activity.getApplicationContext();
        bookmarkStore = new ThemeColors(guideContext);
        selectedTextColor = ColorCompat.getColor(guideContext, R.color.bottomBarTextIconColor_pressed);
        normalTextColor = ColorCompat.getColor(guideContext, R.color.ultraLightGreyColor);

        shareView = new TaskHolder(activity);

        pictureSlider = new PictureSlider(activity);
        reminderHelper = new CardHelper(actionListener, activity);
        // Only the reference is copied, so tripAdapter must already be assigned, and a later
        // replacement on the activity is not seen here.
        listController = activity.tripAdapter;
        callback = actionListener;

        com.google.android.material.datepicker.d_2 agencyHeader = new com.google.android.material.datepicker.d_2();
        agencyHeader.a = activity.findViewById(R.id.groupInfoLL);
        agencyHeader.b = activity.findViewById(R.id.groupInfoNameTV);
        agencyHeader.c = activity.findViewById(R.id.headerLogoIV);
        headerHolder = agencyHeader;
        colorDispatcher = new ColorDispatcher(new RowColorTarget((android.view.ViewGroup) activity.findViewById(R.id.menuItemContainerLL)));

        // Download option row, hidden until needed
        CacheManager download = new CacheManager();
        // The download row starts hidden. Its switch and the row itself share one
        // ActionClickListener with code 21, so a tap on either runs the same action, and
        // tripDownloadInsets is kept in the row's cache field.
        View downloadContainer = activity.findViewById(R.id.downloadOptionInc);
        download.owner = downloadContainer;
        downloadContainer.setVisibility(View.GONE);
        download.buffer = (TextView) downloadContainer.findViewById(R.id.titleTV);
        SwitchButtonSmall activeSwitch = (SwitchButtonSmall) downloadContainer.findViewById(R.id.activeSB);
        download.store = activeSwitch;
        ActionClickListener downloadClick = new ActionClickListener(download, activity, 21);
        activeSwitch.setOnClickListener(downloadClick);
        downloadContainer.setOnClickListener(downloadClick);
        download.cache = tripDownloadInsets;
        downloadOption = download;

        // Floating action menu
        FabClickListener fabClickListener = new FabClickListener(this, activity);
        // FabClickListener tells the edit views from the add views by id, so the fabEditTitleTV
        // and fabEditLL views passed below must carry the ids it checks.
        View shadowView = activity.findViewById(R.id.shadowView);
        View fabParent = activity.findViewById(R.id.fabParentID);
        Context menuContext = activity.getApplicationContext();
        FabMenu menu = new FabMenu(shadowView, fabParent, menuContext);
        menu.listener = fabClickListener;
        androidx.camera.core.impl.e_2 fab = new androidx.camera.core.impl.e_2(fabParent, activity.findViewById(R.id.fabEditTitleTV),
                activity.findViewById(R.id.fabEditLL), (TextView) activity.findViewById(R.id.fabAddTitleTV), menu,
                activity.findViewById(R.id.fabAddLL));
        fabMenu = fab;

        DescriptionViewHolder share = new DescriptionViewHolder();
        share.descriptionText = (TextView) activity.findViewById(R.id.shareTravelTV);
        share.descriptionText.setVisibility(View.GONE);
        // Clicks go to TripEntryClickListener with code 2; the settings view below uses code 1 on
        // the same class.
        share.descriptionText.setOnClickListener(new TripEntryClickListener(activity, 2));
        shareTravel = share;

        // Remembered travel and ship locations
        TypedHolder shipHolder = new TypedHolder(this, locationCallback, 1);
        ResourceHolder locationHolder = new ResourceHolder(this, locationCallback);
        com.google.android.material.datepicker.d_2 location = new com.google.android.material.datepicker.d_2();
        View rememberLocationLayout = activity.findViewById(R.id.remember_location_ll);
        location.e = rememberLocationLayout;
        rememberLocationLayout.setVisibility(View.GONE);
        TextView rememberLocationBtn = (TextView) activity.findViewById(R.id.rememberLocationBtn);
        location.h = rememberLocationBtn;
        // ActionClickListener codes 22 and 23 tell the travel remember button from the ship one;
        // both act on the same location holder.
        rememberLocationBtn.setOnClickListener(new ActionClickListener(location, locationHolder, 22));
        SwitchButton rememberLocationSwitch = (SwitchButton) activity.findViewById(R.id.rememberLocationSB);
        location.c = rememberLocationSwitch;
        // Action 0 sends the switch to the turn-off-or-delete branch of LocationClickListener, and
        // action 1 sends the direction button to rememberDialog.
        rememberLocationSwitch.setOnClickListener(new LocationClickListener(locationHolder, 0));
        TextView directionToTravelBtn = (TextView) activity.findViewById(R.id.directionToTravelLocationBtn);
        location.g = directionToTravelBtn;
        directionToTravelBtn.setOnClickListener(new LocationClickListener(locationHolder, 1));
        View rememberShipLayout = activity.findViewById(R.id.rememberShipLocationLL);
        location.b = rememberShipLayout;
        rememberShipLayout.setVisibility(View.GONE);
        TextView rememberShipBtn = (TextView) activity.findViewById(R.id.rememberShipBtn);
        location.f = rememberShipBtn;
        rememberShipBtn.setOnClickListener(new ActionClickListener(location, shipHolder, 23));
        SwitchButton rememberShipSwitch = (SwitchButton) activity.findViewById(R.id.remenberShipLocationSB);
        location.a = rememberShipSwitch;
        // Same split for the ship row: action 0 on the switch and 1 on the direction button.
        rememberShipSwitch.setOnClickListener(new ShipLocationClickListener(shipHolder, 0));
        TextView directionToShipBtn = (TextView) activity.findViewById(R.id.directionToShipBtn);
        location.d = directionToShipBtn;
        directionToShipBtn.setOnClickListener(new ShipLocationClickListener(shipHolder, 1));
        rememberLocation = location;

        HeaderViews header = new HeaderViews();
        // The two insets listeners have separate roles: myTripInsets goes to this header and
        // tripDownloadInsets to the download row.
        header.insetsListener = myTripInsets;
        header.uploadButton = (TextView) activity.findViewById(R.id.uploadGuideBtn);
        header.titleView = (TextView) activity.findViewById(R.id.myTripTitleTv);
        TextView settingsView = (TextView) activity.findViewById(R.id.settingTv);
        header.settingsView = settingsView;
        settingsView.setOnClickListener(new TripEntryClickListener(activity, 1));
        myTripSection = header;

        tripViewModel = GuideUtilsKt.obtainActivityViewModel(TripStatusRepository.class, activity);
        TaggedObserver sessionFrom = new TaggedObserver(this, guideContext, 3);
        // The repository from getRepository(true) is cast to ItineraryViewModel and observed, with
        // the activity as owner, by a TaggedObserver built with this object and code 3.
        ItineraryViewModelFactory obtain = GuideUtilsKt.obtainActivityViewModel(ItineraryViewModelFactory.class, activity);
        ((ItineraryViewModel) obtain.getRepository(true)).observe(activity, sessionFrom);
        sessionModel = obtain;

        // Looked up last; if the id is absent from the layout, findViewById leaves the field null.
        yourTripTitle = (TextView) activity.findViewById(R.id.yourTripTravelTV);
        destinationTitle = (TextView) activity.findViewById(R.id.titleDestinationTV);
    }

    /**
     * False when travel is null; otherwise RoleType.isLocked decides from the travel's role.
     */
    public final boolean isTravelLocked(){
        return travel != null && RoleType.isLocked(travel.role);
    }

}

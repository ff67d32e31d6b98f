/*
 * Abstract base for a point-of-interest detail page that lives inside a pager or dialog. onCreate
 * reads the page arguments and onCreateView inflates the subclass layout. onViewCreated then wires
 * the motion layout to a listening parent, registers the view-model observer, submits an
 * ArticleLoadTask and finally binds the views, most of which start hidden. Loaded data comes back
 * through methods such as loadPicture, updateCommentText, setDescriptionText and bindSafetyScore,
 * which reveal views only when there is content. Clicks are routed through onClick. Picture
 * results arrive through PoiCallbacks launchers built in createLaunchers, and onDestroy cancels
 * the load and drops every view and holder reference.
 */
package app.guide.poi;


import screen.ScreenUtils;
import app.concurrent.AppExecutors;
import app.dialog.GenericCallbackAdapter;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.OptionSelectListener;
import app.dialogs3.UpgradePopupFragment;
import app.dispatch.TaskHolder;
import app.events.ImageCallback;
import app.events.ImageLoader;
import app.guide.store.DataCallback;
import app.guide.store.TripDatabase;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.PoiDialogTask;
import app.guide.utils.TripCheckTask;
import app.guide7.AppContextViewModel;
import app.guide7.AppViewModelFactory;
import app.guide7.ArticleLoadTask;
import tasks.DeleteTaskFactory;
import app.itinerary2.CruiseBrideNixDialog;
import app.links.ImageUrls;
import app.locale.UserPrefs;
import app.location2.BaseFragment;
import app.login.TaskCallback;
import app.map.ui.MapViewUtils;
import app.media.CursorQuery;
import motion.MotionProgressListener;
import app.navigation.Navigator;
import pending.ResultLauncher;
import app.poi2.PoiDialogFragment;
import app.poi2.ReportPoiErrorDialog;
import app.poi3.GeoPoint;
import app.poi3.Poi;
import app.poi3.Trip;
import progress.WaitingDialogFragment;
import app.retain.RetainerFactory;
import app.reviews.PoiReviewListDialog;
import app.reviews.ReviewDialog;
import app.tasks.SqlBuilder;
import app.ui.ColorCompat;
import androidx.core.view.ViewCompat;
import app.util2.AppUtils;
import app.webdialog.DescriptionDialogFragment;
import add.poi.AddPoiDialog;
import poi.nearby.PoiNearByDialog;
import viewmodel2.ModelRetainer;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.ScoreColorTextView;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.poi.items.pager.PoiPagerFragment;

import java.util.concurrent.Future;

/**
 * Acts as its own click listener for every bound view, as the DataCallback behind the waiting
 * dialog, and as the listener for the picture-source option dialog.
 */
public abstract class PoiDetailFragment extends BaseFragment implements View.OnClickListener, DataCallback, OptionSelectListener {

    /**
     * Null until a load delivers it. Most click and bind paths return early while it is null.
     */
    public Poi poi;
    public ImageCallback locationListener;
    public View safetyScoreCV;
    public GeoPoint safetyScoreHolder;
    public AppViewModelFactory viewModelHolder;

    public abstract int getLayoutRes();

    public abstract void onPageSelected(int position);

    public TextView commentTV;
    public TextView descriptionTV;

    /**
     * Read only by the locate-on-map and route clicks in this class.
     */
    public boolean isOwner;
    /**
     * Starts true to match the default scene. It flips only when a scene is actually swapped, so
     * flag and scene stay in step.
     */
    public boolean hasPicture = true;
    public ScoreColorTextView scoreTV;
    public int viewId;

    public View visitInc;
    public View readMoreTV;
    public View descriptionInc;
    public View nearByInc;
    /**
     * The page number from the "num" argument. It is passed to the load task and used by toString.
     */
    public int num;
    public View routeBtnContainer;
    /**
     * The value 141000 turns off the nearby block's click handling in bindViews.
     */
    public int poiMode;
    public GenericCallbackAdapter pictureHolder;
    public TaskHolder dialogHandler;
    public MotionLayout poiMotionLayout;
    /**
     * The status-bar top inset in pixels, written by PoiCallbacks in mode 2 and read by
     * applyFakeToolbarMargin.
     */
    public int fakeToolbarMargin;
    public int layoutMode;
    public int refreshCount;
    /**
     * Cancelled and cleared in stopTasks, onDestroy and onDetach.
     */
    public Future loadTask;
    /** Whether the page has a text and a price, as the page load (ItineraryJob) found them. */
    public boolean hasText;
    public boolean hasPrice;
    public ChangeObserver viewModelObserver;
    /**
     * Launcher whose results go to PoiCallbacks mode 1. It is handed to the image picker and to
     * TripCheckTask.
     */
    public ResultLauncher backgroundLoader;

    /**
     * createLocationListener is overridable and runs here in the constructor, so any subclass
     * override executes before the subclass's own field initializers.
     */
    public PoiDetailFragment() {
        this.locationListener = createLocationListener();
        this.viewModelObserver = new ChangeObserver(this, 11);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A default applies only when there are no arguments at all. A bundle without "num" gives
        // getInt's 0, not 1, and likewise 0 rather than 1000 for the mode.
        viewId = (getArguments() != null) ? getArguments().getInt("KEY_VIEW_ID", 0) : 0;
        num = (getArguments() != null) ? getArguments().getInt("num") : 1;
        poiMode = (getArguments() != null) ? getArguments().getInt("mode_poi_dialog") : 1000;
        UserPrefs.getInstance(getContext()).locale.getLanguage();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutRes();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layout, container, false);
    }

    public void bindViews(View view, int num) {

        // Coupon pages skip the insets listener, so their toolbar margin is not updated from the
        // status bar here.
        boolean fragmentBinding = this instanceof CouponPoiFragment;

        if (!fragmentBinding) {
            View rootView = view.getRootView();
            // Registered on the root view so it sees window insets. Mode 2 sends them to
            // onApplyWindowInsets.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new PoiCallbacks(this, 2));
        }

        routeBtnContainer = view.findViewById(R.id.addressContactInc);

        // The largest picture height, as a fraction read from a dimension resource. Coupon pages
        // use their own value.
        float maxHeightPercent = AppUtils.getFloatResource(fragmentBinding
                ? R.dimen.appPicturePOIViewCouponPercentHeight
                : R.dimen.appPicturePOIViewPercentHeight, view.getContext());

        ImageViewWithCallBack mainIV = view.findViewById(R.id.pictureAttractionDescription);

        // Every later picture operation goes through this holder: loading, hiding, showing and
        // clearing.
        pictureHolder = new GenericCallbackAdapter(1.0F, maxHeightPercent, mainIV);

        pictureHolder.setImageCallback(locationListener);
        pictureHolder.setVisible(View.VISIBLE);
        ((ImageViewWithCallBack) pictureHolder.target).setOnClickListener(this);
        visitInc = view.findViewById(R.id.visitInc);

        commentTV = view.findViewById(R.id.commentTV);
        descriptionTV = view.findViewById(R.id.descriptionTV);
        // The description block starts hidden. setDescriptionText reveals it only for non-blank
        // text.
        descriptionTV.setVisibility(View.GONE);
        descriptionInc = view.findViewById(R.id.descriptionInc);
        descriptionInc.setVisibility(View.GONE);
        descriptionInc.setOnClickListener(this);
        readMoreTV = descriptionInc.findViewById(R.id.readMoreTV);
        readMoreTV.setVisibility(View.GONE);
        readMoreTV.setOnClickListener(this);

        nearByInc = view.findViewById(R.id.nearByInc);
        // The nearby block is optional in the layout. It stays hidden until
        // setNearbyVisible(true).
        if (nearByInc != null) {
            nearByInc.setVisibility(View.GONE);

            // With poiMode 141000 no click listener is set, so this page never opens the nearby
            // dialog.
            if (poiMode == 141000)
                nearByInc.setVisibility(View.GONE);
            else
                nearByInc.setOnClickListener(this);
        }

        safetyScoreCV = view.findViewById(R.id.safetyScoreCV);
        // scoreTV is looked up only when the score card exists, so it stays null on layouts
        // without one.
        if (safetyScoreCV != null) {
            scoreTV = view.findViewById(R.id.scoreTV);
            safetyScoreCV.setVisibility(View.GONE);
            safetyScoreCV.setOnClickListener(this);
        }
    }

    /**
     * Side 3 is ConstraintSet.TOP. Both the start and end sets get the margin so the offset holds
     * across the whole transition. It must be reapplied after any loadLayoutDescription, because
     * the new scene brings fresh constraint sets.
     */
    public final void applyFakeToolbarMargin() {
        if (poiMotionLayout != null) {
            ConstraintSet startCS = poiMotionLayout.getConstraintSet(R.id.startConstraintSet);
            if (startCS != null) {
                startCS.setMargin(R.id.fakeToolbarBkgLL, 3, fakeToolbarMargin);
            }
            ConstraintSet endCS = poiMotionLayout.getConstraintSet(R.id.endConstraintSet);
            if (endCS != null) {
                endCS.setMargin(R.id.fakeToolbarBkgLL, 3, fakeToolbarMargin);
            }
        }
    }

    // hides the picture and switches to the scene without picture
    public void hidePicture() {
        if (pictureHolder != null) {
            pictureHolder.setVisible(View.GONE);
        }
        // Without a motion layout the picture is hidden but hasPicture stays true, so a later call
        // still attempts the scene switch.
        if (hasPicture) {
            if (poiMotionLayout != null) {
                poiMotionLayout.loadLayoutDescription(R.xml.scene_poi_items_no_picture);
                applyFakeToolbarMargin();
                hasPicture = false;
            }
        }
    }

    // shows the picture and switches back to the scene with picture
    public final void showPicture() {
        if (pictureHolder != null) {
            pictureHolder.setVisible(View.VISIBLE);
        }
        // Mirrors hidePicture: the scene and flag change only when a motion layout is present.
        if (!hasPicture) {
            if (poiMotionLayout != null) {
                poiMotionLayout.loadLayoutDescription(R.xml.scene_poi_items);
                applyFakeToolbarMargin();
                hasPicture = true;
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedHiddenState) {
        super.onViewCreated(view, savedHiddenState);
        {
            // The motion layout is wired only when the parent listens to transition progress. It
            // is tagged with viewId before the parent becomes its transition listener.
            if (getParentFragment() instanceof MotionProgressListener) {
                poiMotionLayout = view.findViewById(R.id.poiMotionLayout);
                if (poiMotionLayout != null) {
                    poiMotionLayout.setTag(R.string.view_position_key, viewId);
                    poiMotionLayout.setTransitionListener((MotionProgressListener) getParentFragment());
                }
            }
        }
        ModelRetainer.getOrCreate(new RetainerFactory(this, 29), getActivity());
        ChangeObserver observer = this.viewModelObserver;
        AppViewModelFactory appViewModelFactory = (AppViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(AppViewModelFactory.class, this);
        ((AppContextViewModel) appViewModelFactory.getRepository(true)).observe(this, observer);
        this.viewModelHolder = appViewModelFactory;
        submitLoadTask();
        bindViews(view, num);
    }

    /**
     * Takes a snapshot of num, layoutMode and refreshCount. Two flags come from the concrete
     * subclass type.
     */
    public final void submitLoadTask() {
        AppContextViewModel appContextViewModel = (AppContextViewModel) viewModelHolder.getRepository(false);
        int num = this.num;
        int layoutMode = this.layoutMode;
        int refreshCount = this.refreshCount;
        boolean isCoupon = this instanceof CouponPoiFragment;
        boolean isPoi = this instanceof PoiActivityFragment || this instanceof PoiTourFragment;
        AppExecutors.runDual(new ArticleLoadTask(appContextViewModel, num, layoutMode, refreshCount, isCoupon, isPoi));
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until a poi is loaded.
        if (v == null || poi == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.pictureAttractionDescription) {
            boolean isPoiDetail2 = this instanceof PoiDetailFragment2;
            if (!GuideUtilsKt.isFragmentUnavailable(this)) {
                // All four boolean arguments carry the same isPoiDetail2 value. The task runs on
                // the disk executor only while the fragment is available.
                AppExecutors.runDisk(new TripCheckTask(this, poi.primaryKey, poi.tripId, poi.shareId, poi.localId, isPoiDetail2, isPoiDetail2, isPoiDetail2, isPoiDetail2, backgroundLoader));
            }
        } else {
            if (id == R.id.contactInfo) {
                AppUtils.dialPhone(v.getContext(), "tel:" + poi.phone);

            } else if ((id == R.id.locateOnMapBtn)
                    || (id == R.id.locateOnMapIconTV)
                    || (id == R.id.locateOnMapTextTV)) {
                // Locate and route act only for the owner. notifyParentChanged first marks the
                // enclosing PoiDialogFragment to refresh when it is dismissed.
                if (isOwner) {
                    notifyParentChanged();
                    // A local reference to the poi is handed to the background task.
                    Poi poiCopy = poi;
                    if (!GuideUtilsKt.isFragmentUnavailable(this)) {
                        AppExecutors.runDisk(new PoiDialogTask(poiCopy, this));
                    }
                }
            } else if ((id == R.id.routeBtn)
                    || (id == R.id.routeIconTV)
                    || (id == R.id.routeTextTV)) {
                if (isOwner) {
                    UpgradePopupFragment.showIfNotShown((BaseActivity) getActivity());
                    notifyParentChanged();
                    Poi poiCopy = poi;
                    if (!GuideUtilsKt.isFragmentUnavailable(this)) {
                        AppExecutors.runDisk(new PoiDialogTask(this, poiCopy, 1));
                    }
                }
            } else if (id == R.id.editPoiBtn) {
                Poi poiCopy = poi;
                // Opens the add-poi dialog for the existing record's key, category and subject,
                // with false as the fourth argument.
                AddPoiDialog.showAddPoi(poiCopy.primaryKey, poiCopy.categoryId2, poiCopy.subjectId, false, R.string.Public_Place, getChildFragmentManager());
            } else if (id == R.id.readTheReviewTV) {
                ReviewDialog.showPoiReviewDialog(poi.primaryKey, getChildFragmentManager());
            } else if (id == R.id.rateItPoiDetailBtn) {
                boolean wantToWrite = true;
                PoiReviewListDialog.showPoiListDialog(poi.primaryKey, wantToWrite, getChildFragmentManager());
            } else if (id == R.id.reportErrorBtn) {
                ReportPoiErrorDialog.showDialog(getChildFragmentManager());
            } else if (id == R.id.nearByInc) {
                int poiId = poi.primaryKey;
                int subject = poi.subjectId;
                FragmentManager fragmentManager = getChildFragmentManager();
                int position = 0;
                // Any previous nearby dialog is removed by the same tag before showing, so at most
                // one instance is on screen. The list opens at position 0.
                ActionDialogFragment.removeFragmentByTag(fragmentManager, PoiNearByDialog.class.getName());
                PoiNearByDialog dialogNearBy = new PoiNearByDialog();
                dialogNearBy.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle bundle = new Bundle();
                bundle.putInt("ID_POI_KEY", poiId);
                bundle.putInt("SUBJECT_ID_1", subject);
                bundle.putInt("CURRENT_POSITION_POI", position);
                dialogNearBy.setArguments(bundle);
                dialogNearBy.show(fragmentManager, PoiNearByDialog.class.getName());
            } else if (id == R.id.safetyScoreCV) {
                int poiId = poi.primaryKey;
                // Sends -1 when no safety score has been bound yet.
                int scoredId = safetyScoreHolder != null ? safetyScoreHolder.databaseId : -1;
                FragmentManager fragmentManager = getChildFragmentManager();
                // The tag is the class's toString, for example "class …CruiseBrideNixDialog".
                // Removal and show use the same string, so they match.
                ActionDialogFragment.removeFragmentByTag(fragmentManager, CruiseBrideNixDialog.class.toString());
                CruiseBrideNixDialog mapFragment = new CruiseBrideNixDialog();
                mapFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle extras = new Bundle();
                extras.putInt("ID_POI_KEY", poiId);
                extras.putInt("ID_SAFETY_SCORE", scoredId);

                mapFragment.setArguments(extras);
                mapFragment.show(fragmentManager, CruiseBrideNixDialog.class.toString());
            } else if (id == R.id.readMoreTV || id == R.id.descriptionInc) {
                String title = AppUtils.nonNullOr(poi.translatedName, poi.name);
                // HTML ignores plain newlines, so each "\n" becomes "<br/>". A null description
                // yields an empty string.
                String description = poi.descriptionHtml != null ? poi.descriptionHtml.replaceAll("\n", "<br/>") : "";

                DescriptionDialogFragment.showDescription(title, description, getChildFragmentManager());
            }
        }
    }

    @Override
    public final void onComplete() {
        // Shows the waiting dialog while the data operation runs. onResult dismisses it.
        WaitingDialogFragment.showForCode(56500, this);
    }

    @Override
    public final void onResult(Integer integer) {
        // Dismisses the waiting dialog, closes or backs out of the current screen, then opens
        // screen 826.
        WaitingDialogFragment.dismissIfShown(this);
        dismissOrGoBack();
        Navigator.openScreen(826, getActivity());
    }

    @Override
    public final void onOptionSelected(int optionIndex) {
        // Option 0 opens the picker, whose Uri reaches PoiCallbacks mode 1. Option 1 goes through
        // dialogHandler, whose result reaches PoiCallbacks mode 0.
        if (optionIndex == 0) {
            CursorQuery.launchPicker(backgroundLoader);
        } else if (optionIndex == 1) {
            TaskHolder.launch(dialogHandler, this);
        }
    }

    public final void loadPicture(Poi poi) {
        if(isUnavailable()) {
            return;
        }
        String imageUrl = poi.pictureName;
        // A blank picture name releases the location listener and loads nothing.
        if(AppUtils.isBlank(imageUrl)) {
            locationListener.release();
            return;
        }
        String cachedName = poi.code;
        int pictureId = poi.pictureId;
        // The cache key is poi.code. When code is blank and pictureId is positive, the key is
        // built from the original image URL instead, for example originalImageUrl(12, "a.jpg").
        if(AppUtils.isBlank(cachedName) && !AppUtils.isBlank(imageUrl) && pictureId > 0) {
            cachedName = ImageUrls.originalImageUrl(pictureId, imageUrl);
        }
        ImageViewWithCallBack imageView = (ImageViewWithCallBack) pictureHolder.target;
        ImageLoader.loadWithPlaceholder(imageUrl, cachedName, imageView);
    }

    public final void loadPictureFromArgs(Object[] args) {
        if(isUnavailable()) {
            return;
        }
        // args needs at least three elements: index 1 holds the image URL and index 2 an optional
        // cache key, which may be null.
        String imageUrl = AppUtils.toStringOrEmpty(args[1]);
        Object cachedName = args[2];
        if(AppUtils.isBlank(imageUrl)) {
            locationListener.release();
            return;
        }
        ImageLoader.loadWithPlaceholder(imageUrl, cachedName != null ? cachedName.toString() : null, (ImageViewWithCallBack) pictureHolder.target);
    }

    public final void updateCommentText() {
        if (poi == null || commentTV == null) {
            return;
        }
        // The visit comment comes from regionName and is converted with link handling in the main
        // colour before the availability check.
        String comments = poi.regionName;
        FragmentActivity activity = getActivity();
        TaskCallback callback = new TaskCallback(8, activity);
        int color = ColorCompat.getColor(getContext(), R.color.mainColor);
        Resources resources = commentTV.getResources();
        Spanned htmlText = AppUtils.htmlToSpanned(comments, true, callback, color, resources);
        if(isUnavailable()) return;
        if(visitInc == null || commentTV == null) {
            return;
        }

        int visibility;
        try {
            // Null or whitespace-only text counts as empty and hides both the visit block and the
            // comment.
            if(htmlText == null || htmlText.toString().trim().isEmpty()) {
                visibility = View.GONE;
                visitInc.setVisibility(View.GONE);
            } else {
                visibility = View.VISIBLE;
                visitInc.setVisibility(View.VISIBLE);
            }
            commentTV.setVisibility(visibility);
            if(visibility == View.VISIBLE) {
                commentTV.setText(htmlText);
                // The visit block's click listener is cleared once the comment is shown.
                visitInc.setOnClickListener(null);
            }
        } catch(Exception exception) {
            // Any exception while binding hides the block instead of propagating.
            if (visitInc != null) {
                visitInc.setVisibility(View.GONE);
            }
        }
    }

    public final void setDescriptionExpanded(boolean expanded) {
        if (poi == null || descriptionTV == null || descriptionInc == null) {
            return;
        }
        // Expanded mode renders facebookUrl as HTML with link handling. Collapsed mode uses the
        // precomputed formattedDescription.
        if (expanded) {
            String description = poi.facebookUrl;
            FragmentActivity activity = getActivity();
            TaskCallback callback = new TaskCallback(8, activity);
            int color = ColorCompat.getColor(getContext(), R.color.mainColor);
            Resources resources = descriptionTV.getResources();
            Spanned html = AppUtils.htmlToSpanned(description, true, callback, color, resources);
            setDescriptionText(html, true);
        } else {
            // Restores the click listener so tapping the collapsed text opens the full
            // description.
            descriptionInc.setOnClickListener(this);
            Spanned description = poi.formattedDescription;
            boolean noExpansion = false;
            setDescriptionText(description, noExpansion);
        }
    }

    public final void setDescriptionText(Spanned htmlText, boolean expanded) {
        if (isUnavailable()) {
            return;
        }
        if (descriptionInc == null || descriptionTV == null || readMoreTV == null) {
            return;
        }

        int visibility;
        try {
            if (htmlText == null || htmlText.toString().trim().isEmpty()) {
                visibility = View.GONE;
                descriptionInc.setVisibility(View.GONE);
            } else {
                visibility = View.VISIBLE;
                descriptionInc.setVisibility(View.VISIBLE);
            }

            // "Read more" is hidden on every bind. Only the layout listener added below can bring
            // it back.
            readMoreTV.setVisibility(View.GONE);
            descriptionTV.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                descriptionTV.setText(htmlText);
                if (expanded) {
                    // LinkMovementMethod makes links tappable. With unlimited lines, no ellipsis
                    // and no click listener on the block, taps reach the links.
                    descriptionTV.setMovementMethod(LinkMovementMethod.getInstance());
                    descriptionTV.setMaxLines(Integer.MAX_VALUE);
                    descriptionTV.setEllipsize(null);
                    TextView tv = descriptionTV;
                    tv.setTextColor(ColorCompat.getColor(tv.getContext(), R.color.darkGreyColor));

                    descriptionInc.setOnClickListener(null);
                } else {
                    TextView tv = descriptionTV;
                    ColorStateList stateList = ColorCompat.getColorStateList(tv.getContext(),
                            R.drawable._txt_icon_dark_gray_color);
                    tv.setTextColor(stateList);
                    // Collapsed text gets the state-list colour and keeps the block clickable.
                    descriptionInc.setOnClickListener(this);
                }

                // Collapsed text with a line limit is handed to a global layout listener, which
                // runs once the view tree has been laid out.
                if (!expanded && descriptionTV.getMaxLines() != Integer.MAX_VALUE) {
                    if (readMoreTV != null) {
                        descriptionTV.getViewTreeObserver().addOnGlobalLayoutListener(
                                new androidx.appcompat.widget.t_2(this, 9));
                    }
                }
            }
        } catch (Exception exception) {
            if (descriptionInc != null) {
                descriptionInc.setVisibility(View.GONE);
            }
        }
    }

    public final Spanned getDescriptionText() {
        String descriptionText = poi.getAddress();
        // A blank or whitespace-only address gives null instead of an empty Spanned.
        if(AppUtils.isBlank(descriptionText) || descriptionText.trim().isEmpty()) {
            return null;
        }
        return AppUtils.fromHtml(descriptionText);
    }

    public final void bindSafetyScore(Object poiScore) {
        if(isUnavailable() || safetyScoreCV == null) {
            return;
        }
        // Only a GeoPoint is shown. Null or any other type hides the card.
        if(poiScore instanceof GeoPoint) {
            safetyScoreHolder = (GeoPoint) poiScore;
            scoreTV.setText(String.valueOf(safetyScoreHolder.index));
            safetyScoreCV.setVisibility(View.VISIBLE);
            scoreTV.setBackgroundColor(MapViewUtils.scoreToColor(safetyScoreHolder.index));

            scoreTV.setScore(safetyScoreHolder.index);
            // Overwrites the plain number set above with the locale-formatted one, so index 7
            // first shows "7", then the formatted value.
            scoreTV.setText(AppUtils.formatArabicNumber(safetyScoreHolder.index, getContext()));
        } else {
            safetyScoreCV.setVisibility(View.GONE);
        }
    }

    public final void setNearbyVisible(boolean visible) {
        if(isUnavailable() || nearByInc == null) {
            return;
        }
        nearByInc.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void notifyParentChanged() {
        // The flag is set only when the grandparent, not the direct parent, is a
        // PoiDialogFragment.
        if (getParentFragment() != null
                && getParentFragment().getParentFragment() instanceof PoiDialogFragment) {
            ((PoiDialogFragment) getParentFragment().getParentFragment()).refreshOnDismiss = true;
        }
    }

    public final boolean hasLinkedRows() {
        Poi poi = this.poi;
        TripDatabase tripDatabase = getDateHelper();

        if (poi != null) {
            // Queries only when the poi is linked by share id, trip id or local id. For example,
            // shareId 0, tripId 0 and a blank localId return false without touching the database.
            if (poi.shareId > 0 || poi.tripId > 0 || !AppUtils.isBlank(poi.localId)) {
                try {
                    // try-with-resources closes the cursor. Any error, including a failed query,
                    // falls through to false.
                    try (Cursor cursor = Trip.queryVisitIdForPoi(poi, tripDatabase)) {
                        return cursor != null && cursor.getCount() > 0;
                    }
                } catch (Throwable ignore) {
                }
            }
        }
        return false;
    }

    // label of the booking button; amusement parks show wait times or showtimes instead
    public static int getCategoryLabelRes(int salesRank, String categoryLabel) {
        // The category is matched ignoring case, so "Amusement_Park" with rank 1198 gives
        // Showtimes and any other rank gives Wait_times. A null category is not equal, so it gives
        // Book_now.
        if ("amusement_park".equalsIgnoreCase(categoryLabel)) {
            if (salesRank == 1197)
                return R.string.Status_and_wait_times;
            if (salesRank == 1198)
                return R.string.Showtimes;
            return R.string.Wait_times;
        }
        return R.string.Book_now;
    }

    // on small screens the two buttons are stacked vertically
    public static void applyButtonConstraints(WaitingButton firstBtn, WaitingButton secondBtn, View view) {
        if (!ScreenUtils.isSmallScreen(view.getResources())) {
            return;
        }
        ConstraintLayout cl = view.findViewById(R.id.topBtnInc);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(cl);
        int topMargin = (int) view.getResources()
                .getDimension(R.dimen.fake_separator_margin);

        // Sides 3, 4, 6 and 7 are TOP, BOTTOM, START and END, and 0 is PARENT_ID. The first button
        // sits on top and the second sits below it with the separator margin. Both span the full
        // width.
        cs.connect(firstBtn.getId(), 3,  0, 3,  0);
        cs.connect(firstBtn.getId(), 4, secondBtn.getId(), 3,  0);
        cs.connect(firstBtn.getId() , 6,  0, 6,  0);
        cs.connect(firstBtn.getId() , 7,  0, 7,  0);
        cs.connect(secondBtn.getId(), 3, firstBtn.getId(), 4, topMargin);
        cs.connect(secondBtn.getId(), 4,  0, 4,  0);
        cs.connect(secondBtn.getId(), 6,  0, 6,  0);
        cs.connect(secondBtn.getId(), 7,  0, 7,  0);

        cs.applyTo(cl);
    }

    public final DeleteTaskFactory getSharedResources() {
        DeleteTaskFactory helper;
        // Inside a PoiPagerFragment, one factory is created lazily and shared by all pages.
        // Otherwise a new, uncached factory is built on every call.
        if (getParentFragment() instanceof PoiPagerFragment) {
            PoiPagerFragment parentFragment = (PoiPagerFragment) getParentFragment();
            if (parentFragment.contextHelper == null) {
                parentFragment.contextHelper = new DeleteTaskFactory(parentFragment.getContext());
            }
            helper = parentFragment.contextHelper;
        } else {
            helper = null;
        }
        return helper == null ? new DeleteTaskFactory(getContext()) : helper;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onDataLoaded() {
    }

    /** Stops the page's running load before the next one starts. */
    public final void stopTasks() {
        AppExecutors.cancel(loadTask);
        loadTask = null;
    }

    /** Editing is offered only for a poi of the user's own (tripId -1, with a local id). */
    public final boolean canEdit() {
        // For example, tripId -1 with localId "x" gives true. Any other tripId, or a blank
        // localId, gives false.
        return poi != null && poi.tripId == -1 && !AppUtils.isBlank(poi.localId);
    }

    /**
     * After ScreenTask kind 14 has put the poi on the current day: the in-trip toggle is reset and
     * the other screens of the activity are told, as the other add-to-trip results do.
     */
    public final void onAddedToTrip() {
        if (isUnavailable() || poi == null) {
            return;
        }
        // Sends request code 58800 with an empty tag and no data through the same path as a
        // dialog's positive button, then dispatches the poi key to the activity's retained model.
        onPositiveBtnClick(58800, "", null);
        ModelRetainer.dispatchAction(poi.primaryKey, getActivity());
    }

    public ImageCallback createLocationListener() {
        // Overridable factory. It is called from the constructor, so an override cannot rely on
        // subclass fields.
        return new org.maplibre.android.location.s_2(this, 17);
    }

    @Override
    public final boolean isUnavailable() {
        // The fragment counts as unavailable while detached as well as when the shared helper
        // reports it.
        return GuideUtilsKt.isFragmentUnavailable(this) || isDetached();
    }

    public final void updateRouteButtonVisibility() {
        // routeBtnContainer is set in bindViews, so this must not run before it.
        if (hasMoreInfo()) {
            routeBtnContainer.setVisibility(View.VISIBLE);
        } else {
            routeBtnContainer.setVisibility(View.GONE);
        }
    }

    public boolean hasMoreInfo() {
        if (poi == null) {
            return false;
        }
        // Any one source of contact or location data is enough: a valid poi, phone, email,
        // address, http homepage or the loaded flag.
        if (poi.isValid() || !AppUtils.isBlank(poi.phone)) {
            return true;
        }
        // Only an email longer than three characters counts, so "a@b" is not enough on its own.
        if (poi.email != null && poi.email.length() > 3) {
            return true;
        }
        if (!AppUtils.isBlank(poi.getAddress())
                || AppUtils.isHttpUrl(poi.homepage)
                || poi.isLoaded) {
            return true;
        }
        return false;
    }

    @Override
    public void onPositiveBtnClick(int requestCode, String fragmentTag, Object userData) {
        super.onPositiveBtnClick(requestCode, fragmentTag, userData);
        // After the base handling, the request code goes to the dialog handler.
        TaskHolder.isReady(requestCode, dialogHandler, this);
    }

    @Override
    public final void createLaunchers() {
        super.createLaunchers();
        // The old handler and launcher are released before new ones are built, so repeated calls
        // leave just one registered pair. dialogHandler reports to mode 0 and backgroundLoader to
        // mode 1.
        TaskHolder.releaseAll(dialogHandler);
        GuideUtilsKt.unregisterLauncher(backgroundLoader);
        dialogHandler = new TaskHolder(new PoiCallbacks(this, 0), this);
        backgroundLoader = GuideUtilsKt.registerLauncherWithCallback(new PoiCallbacks(this, 1), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running load is cancelled before the observer, image, poi cache and view references
        // are released.
        AppExecutors.cancel(loadTask);
        loadTask = null;
        if (this.viewModelHolder != null) {
            this.viewModelHolder.removeRepositoryObserver(viewModelObserver);
            this.viewModelHolder = null;
        }
        viewModelObserver = null;
        if (pictureHolder != null) {
            pictureHolder.clearImage();
            pictureHolder = null;
        }
        if (poi != null) {
            poi.clearCache();
            poi = null;
        }
        locationListener = null;
        poiMotionLayout = null;
        descriptionTV = null;
        commentTV = null;
        descriptionInc = null;
        visitInc = null;
        readMoreTV = null;
        nearByInc = null;
        safetyScoreCV = null;
        scoreTV = null;
        safetyScoreHolder = null;
        // The dialog handler and picker launcher are released last, matching createLaunchers.
        TaskHolder.releaseAll(dialogHandler);
        dialogHandler = null;
        GuideUtilsKt.unregisterLauncher(backgroundLoader);
        backgroundLoader = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // onDetach cancels the load too and clears the reference.
        AppExecutors.cancel(loadTask);
        loadTask = null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The text form is built from the page number with an empty suffix.
        return SqlBuilder.appendAndBuild(builder, num, "");
    }

}

/*
 * Shows the pictures of one poi full screen, with paging, swiping, banners that hide on tap, and
 * optional share, take-picture and delete buttons. onCreate reads the poi id, the starting
 * selection and four feature flags from the arguments. onViewCreated binds the views, wires up
 * PhotoClickListener, PhotoCallback and InsetsListener instances, builds the PageNavigator and
 * asks photoRequest to load the poi. Result launchers are registered in createLaunchers and
 * released in onDestroy. Confirmations come back through onPositiveBtnClick, which either deletes
 * the current picture on the disk executor or opens a map for the picture's location.
 */
package app.background.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.action.SwitchObserver;
import app.concurrent.AppExecutors;
import app.cosmos.util.MapLinks;
import app.dialogs3.OptionSelectListener;
import app.dispatch.TaskHolder;
import app.guide.pager2.PageItem;
import app.guide.pager2.PageNavigator;
import app.guide.store.DataCallback;
import app.guide.store.DbMigration;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.location2.BaseFragment;
import app.map.ui.MapViewUtils;
import app.navigation.Navigator;
import app.pending.ActivityResultLauncher;
import app.photoview.PhotoViewCallbacks;
import app.query.CursorQuery;
import androidx.core.view.ViewCompat;
import app.util2.AppUtils;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ZoomableImageView;
import com.velbevik.view.component.police.WaitingButton;

import java.util.List;

public class PoiPhotoFragment extends BaseFragment
        implements PhotoViewCallbacks, DataCallback, OptionSelectListener {

    public boolean autoAdvance;
    /**
     * PhotoCallback flips this on every image tap. It is reset to false each time the view is
     * created.
     */
    public boolean barsHidden;
    public View deleteButton;
    public View infoButton;
    public boolean hasDeletePicture;
    public boolean hasShareFeature;
    public boolean hasSourcePicture;
    public boolean hasTakePicture;
    public View navigationLayout;
    public TextView photoCounter;
    public View nextButton;
    public ZoomableImageView photoView;
    public View previousButton;
    public final SwitchObserver photoObserver;
    /**
     * Holds the picture items and the current item. It is null before onViewCreated and after
     * onDestroy, which getSelectedPictureId checks for.
     */
    public PageNavigator pictureNavigator;
    /**
     * Index of the picture shown first, read from current_selection. Negative values are clamped
     * to 0.
     */
    public int currentSelection;
    public int poiId;

    /**
     * Launcher whose PhotoCallback (type 3) treats its result as a picked image Uri.
     */
    public ActivityResultLauncher sourcePicker;
    /**
     * Launcher wired to PhotoCallback type 2, which stores picked coordinates on the selected
     * picture.
     */
    public ActivityResultLauncher locationPicker;

    public final PhotoRequest photoRequest;
    public WaitingButton takePictureButton;
    /**
     * Wraps PhotoCallback type 1. onPositiveBtnClick offers each confirmation to it before its own
     * branches.
     */
    public TaskHolder permissionHelper;
    public DbMigration navigationListener;

    public PoiPhotoFragment() {
        autoAdvance = true;
        // The observer and the request are final and built here, before any lifecycle callback.
        // onViewCreated and onDestroy therefore use them without null checks.
        photoObserver = new SwitchObserver(this, 7);
        photoRequest = new PhotoRequest(this, 0);
        navigationListener = new DbMigration(this, 23);
    }

    @Override
    public final void onComplete() {
        // Puts the take-picture button into its waiting state; onResult ends it with stopWaiting.
        takePictureButton.startWaiting();
    }

    @Override
    public final void onOptionSelected(int position) {
        // Option 0 launches the source picker and option 1 binds permissionHelper to this
        // fragment. Any other position does nothing.
        if (position == 0) {
            ActivityResultLauncher picker = this.sourcePicker;
            CursorQuery.launch(picker);
        } else if (position == 1) {
            TaskHolder helper = this.permissionHelper;
            TaskHolder.bindLifecycle(helper, this);
        }
    }

    @Override
    public final void createLaunchers() {
        super.createLaunchers();
        // The earlier helper and launchers are released before new ones replace them, so repeated
        // calls don't leave old registrations behind.
        TaskHolder.releaseAll(permissionHelper);
        GuideUtilsKt.unregisterLauncher(locationPicker);
        GuideUtilsKt.unregisterLauncher(sourcePicker);

        PhotoCallback captureCallback = new PhotoCallback(this, 1);
        TaskHolder helper = new TaskHolder(captureCallback, this);
        permissionHelper = helper;

        PhotoCallback locationCallback = new PhotoCallback(this, 2);
        ActivityResultLauncher locationLauncher = GuideUtilsKt.registerPermissionsLauncher(locationCallback, this);
        locationPicker = locationLauncher;

        PhotoCallback sourceCallback = new PhotoCallback(this, 3);
        ActivityResultLauncher sourceLauncher = GuideUtilsKt.registerLauncherWithCallback(sourceCallback, this);
        sourcePicker = sourceLauncher;
    }

    /**
     * Returns the current item's position field, or -1 when the navigator is missing, empty or has
     * no current item. Callers pass this value as the picture id to PictureRecord lookups.
     */
    public final int getSelectedPictureId() {
        PageNavigator navigator = this.pictureNavigator;

        if (navigator == null)
            return -1;

        int itemCount = AppUtils.sizeOrZero(navigator.items);

        if (itemCount < 1)
            return -1;

        PageItem item = (PageItem) this.pictureNavigator.current;

        if (item == null)
            return -1;

        int pictureId = item.position;

        return pictureId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();

        if (arguments != null) {
            // Defaults to 0 when the arguments lack current_selection, as is the case for the
            // arguments PoiPhotoDialog builds.
            int selection = arguments.getInt("current_selection", 0);
            currentSelection = selection;
        } else {
            currentSelection = 0;
        }

        this.poiId = GuideUtilsKt.getIntArgument(arguments, "ID_POI_KEY");

        this.hasShareFeature = GuideUtilsKt.getBooleanArgument(arguments, "HAS_SHARE_FEATURE");

        this.hasTakePicture = GuideUtilsKt.getBooleanArgument(arguments, "HAS_TAKE_PICTURE");

        this.hasSourcePicture = GuideUtilsKt.getBooleanArgument(arguments, "HAS_SOURCE_PICTURE");

        this.hasDeletePicture = GuideUtilsKt.getBooleanArgument(arguments, "HAS_DELETE_PICTURE");

        // Clamps negative selections, for example -3 becomes 0, so the navigator never gets a
        // negative starting index.
        if (this.currentSelection < 0) {
            currentSelection = 0;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.guide_poi_photo_activity_new;
        View inflate = inflater.inflate(layoutId, container, false);

        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        photoRequest.removeObserver(photoObserver);

        PageNavigator navigator = pictureNavigator;

        if (navigator != null) {
            List items = navigator.items;

            if (items != null) {
                // The item list and the current item are cleared before the navigator is dropped,
                // so nothing else holding that list keeps the pictures.
                items.clear();
            }

            navigator.current = null;
            pictureNavigator = null;
        }

        deleteButton = null;
        infoButton = null;
        photoCounter = null;
        navigationLayout = null;
        previousButton = null;
        nextButton = null;

        // The helper and launchers are released before their fields are nulled, matching the
        // release step in createLaunchers.
        TaskHolder.releaseAll(permissionHelper);
        permissionHelper = null;

        GuideUtilsKt.unregisterLauncher(locationPicker);
        locationPicker = null;

        GuideUtilsKt.unregisterLauncher(sourcePicker);
        sourcePicker = null;

        takePictureButton = null;
        navigationListener = null;
    }

    @Override
    public final void onPositiveBtnClick(int messageId, String parameter, Object payload) {
        super.onPositiveBtnClick(messageId, parameter, payload);

        TaskHolder helper = permissionHelper;
        // A message id that the helper handles stops here. Only other ids reach the delete and map
        // branches below.
        boolean handled = TaskHolder.isReady(messageId, helper, this);

        if (handled)
            return;

        int deleteMessageId = R.string.Are_you_sure_to_delete_this_picture;

        if (messageId == deleteMessageId) {

            // This needs pictureNavigator and its current item to be set. The picture count and
            // the current key go to a BackgroundTask on the disk executor.
            int pictureCount = AppUtils.sizeOrZero(pictureNavigator.items);

            String key = ((PageItem) pictureNavigator.current).key;

            BackgroundTask deleteTask = new BackgroundTask(this, key, pictureCount, 0);
            AppExecutors.runDisk(deleteTask);
        } else {

            int outsideMapMessageId = R.string.The_picture_s_location_is_outside_the_boundaries_of_the_map;

            if (messageId != outsideMapMessageId)
                return;

            int offlineMessageId = R.string.You_are_not_connected_to_the_Internet;

            // Nothing opens without a connection; the helper receives the offline message id.
            boolean connected = MapViewUtils.isConnectedOrShowLater(offlineMessageId, this);

            if (!connected)
                return;

            // The parameter carries "latitude;longitude" when the picture has coordinates.
            if (parameter != null) {
                String[] coordinates = parameter.split(";");

                if (coordinates != null) {
                    int count = coordinates.length;

                    // Only exactly two parts are used. "48.85;2.35" opens a maps URL directly,
                    // while "48.85" or "1;2;3" falls through to the record lookup below.
                    if (count == 2) {
                        String latitude = coordinates[0];
                        String longitude = coordinates[1];

                        String mapsUrl = MapLinks.buildMapsUrlFromCoordinates(latitude, longitude);

                        NavigationHelper.openMapLinkOrFallback(getActivity(), mapsUrl);

                        return;
                    }
                }
            }

            // Type 0 loads the selected picture's record in the background and opens directions to
            // it, or a plain maps link if no record comes back.
            PhotoLoadTask loadTask = new PhotoLoadTask(this, 0);
            AppExecutors.runDisk(loadTask);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int backId = R.id.backBtn;

        View backButton = view.findViewById(backId);
        PhotoClickListener backListener = new PhotoClickListener(this, 0);
        backButton.setOnClickListener(backListener);

        int deleteId = R.id.deleteIV;

        deleteButton = view.findViewById(deleteId);

        int infoId = R.id.infoIB;

        infoButton = view.findViewById(infoId);

        // The info button is hidden here (8 is View.GONE); only its click listener is set.
        infoButton.setVisibility(8);

        PhotoClickListener infoListener = new PhotoClickListener(this, 1);
        infoButton.setOnClickListener(infoListener);

        int photoId = R.id.photoImageView;

        photoView = (ZoomableImageView) view.findViewById(photoId);

        barsHidden = false;

        int takePictureId = R.id.takePictureWaitingButton;

        WaitingButton button = (WaitingButton) view.findViewById(takePictureId);
        takePictureButton = button;

        // Each optional button either gets a PhotoClickListener of its own type or is hidden,
        // according to the flags read in onCreate.
        if (hasTakePicture) {
            PhotoClickListener takePictureListener = new PhotoClickListener(this, 2);
            button.setOnClickListener(takePictureListener);
        } else {
            button.setVisibility(8);
        }

        int navigationId = R.id.pictureNavigationCL;

        navigationLayout = view.findViewById(navigationId);

        int counterId = R.id.titleNumberOfPhotos;

        photoCounter = (TextView) view.findViewById(counterId);

        int previousId = R.id.previousPictureRL;

        previousButton = view.findViewById(previousId);

        int nextId = R.id.nextPictureRL;

        nextButton = view.findViewById(nextId);

        // Built after the previous and next views are found, since it receives them;
        // currentSelection is its starting index.
        pictureNavigator = new PageNavigator(previousButton, nextButton, currentSelection, navigationListener);

        if (hasDeletePicture) {
            PhotoClickListener deleteListener = new PhotoClickListener(this, 3);
            deleteButton.setOnClickListener(deleteListener);
        } else {
            deleteButton.setVisibility(8);
        }

        int shareId = R.id.shareIV;

        View shareButton = view.findViewById(shareId);

        if (hasShareFeature) {
            shareButton.setVisibility(0);

            PhotoClickListener shareListener = new PhotoClickListener(this, 4);
            view.findViewById(R.id.shareIV).setOnClickListener(shareListener);
        } else {
            shareButton.setVisibility(8);
        }

        View rootView = view.getRootView();

        // The listener is set on the root view but holds this fragment's view, so type 0 finds the
        // banners inside it. Those banners need a ConstraintLayout parent.
        InsetsListener insetsListener = new InsetsListener(view, 0);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        ZoomableImageView imageView = this.photoView;
        // This fragment receives the fling events, and onFling turns horizontal swipes into
        // navigator moves.
        imageView.setOnSingleFlingListener(this);

        // Tapping the image toggles the banners through PhotoCallback type 0.
        PhotoCallback tapCallback = new PhotoCallback(this, 0);
        imageView.setOnViewTapListener(tapCallback);

        PhotoRequest request = photoRequest;

        request.liveData.e(getViewLifecycleOwner(), photoObserver);

        // Starts the load for this poi; poiId is boxed to an Integer for the Object parameter.
        request.dispatchResult(poiId);

        UsageTracker.trackActivity(getContext(), "Poi-Photo");
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocity) {
        // Mostly horizontal swipes switch pictures; vertical swipes are ignored.
        if (!(Math.abs(start.getY() - end.getY()) > 250.0F)) {
            // Distances are in pixels. A swipe from x=500 to x=300 at velocity 900, with under 250
            // of vertical drift, passes the 120 and 200 limits and shows the next picture. The
            // mirrored swipe shows the previous one.
            if (start.getX() - end.getX() > 120.0F && Math.abs(velocity) > 200.0F) {
                PageNavigator navigator = this.pictureNavigator;
                if (navigator != null) {
                    navigator.next();
                    return false;
                }
            } else if (end.getX() - start.getX() > 120.0F && Math.abs(velocity) > 200.0F) {
                PageNavigator navigator = this.pictureNavigator;
                if (navigator != null) {
                    navigator.previous();
                    return false;
                }
            } else if ((!(start.getY() - end.getY() > 120.0F) || !(Math.abs(velocity) > 200.0F))
                    && end.getY() - start.getY() > 120.0F) {
                Math.abs(velocity);
            }
        }

        // The event is always reported as not consumed.
        return false;
    }

    @Override
    public final void onResult(Integer result) {

        // Any code other than -110 restarts the poi load and navigates with 826. In every case the
        // take-picture button then leaves its waiting state.
        int code = result.intValue();

        if (code != -110) {
            Integer currentPoiId = Integer.valueOf(poiId);
            photoRequest.dispatchResult(currentPoiId);

            Navigator.navigateTo(826, getActivity());
        }

        WaitingButton button = this.takePictureButton;
        button.stopWaiting();
    }
}

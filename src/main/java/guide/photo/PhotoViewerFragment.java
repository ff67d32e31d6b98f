/*
 * Abstract full-screen photo viewer that pages through pictures with a PictureNavigator, leaving
 * to subclasses which pictures exist, whether they may be deleted or are downloaded, and how the
 * map opens. onCreate reads the start index and POI id from the arguments. onViewCreated binds the
 * views; attaches the fling, tap, inset and page-change listeners; sets up the share, delete, save
 * and refresh buttons; and then starts a PhotoRequest whose LiveData it observes. setPictures
 * hands a list to the navigator. Confirmed alerts return through onPositiveBtnClick, keyed by the
 * string resource id used as the request code. onDestroy empties the navigator, drops every view
 * reference and unregisters the launcher created in createLaunchers.
 */
package guide.photo;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ZoomableImageView;

import app.util2.AppUtils;
import app.cosmos.util.AppUtils2;
import app.cosmos.util.MapLinks;
import app.events.ImageLoader;
import app.guide3.GuideTaskRunner;
import app.location2.BaseFragment;
import app.guide.store.DataCallback;
import app.background.task.PhotoRequest;
import app.ui3.ObserverDispatcher;
import app.guide.pager2.PageItem;
import app.guide.pager2.PageNavigator;
import app.guide.nav.NavigatorBase;
import app.map.ui.MapViewUtils;
import app.task.ActionTask;
import progress.WaitingDialogFragment;
import app.photo.BannerlessPhotoFragment;
import app.photos.TripPhotoListFragment;
import app.guides.NavigationHelper;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.journal.fragment.JournalPicturesFragment;
import callbacks.ImageCallbackListener;
import geo.GeoPoint;
import java.util.List;

public abstract class PhotoViewerFragment extends BaseFragment implements OnSingleFlingListener, DataCallback
{
    /**
     * Index to open when pictures first arrive; setPictures then resets it to -1, so later lists
     * keep the navigator's own index.
     */
    public int currentSelection;
    public View deleteButton;
    public View nextButton;
    public final PhotoRequest lifecycleHelper = new PhotoRequest(this, 8);
    public final ObserverDispatcher observer = new ObserverDispatcher(this, 23);
    public int poiId;
    public View previousButton;
    public ZoomableImageView photoView;
    /**
     * Flipped by every tap in PhotoViewListener; false while the banners are meant to be showing.
     */
    public boolean overlayVisible;
    public PictureNavigator navigator;
    /**
     * Handle returned by registerPermissionsLauncher, kept so that onDestroy can unregister it.
     */
    public e.c_2 subscription;
    public TextView titleCounter;
    public View navigationBar;
    public View editCaptionButton;
    public View topBanner;
    public View bottomBanner;

    public void loadPicture(PageItem pageItem)
    {
        // The flag is true only for JournalPicturesFragment, the same test createShareIntent uses
        // to choose the journal storage path.
        ImageLoader.loadCached(pageItem.key, this instanceof JournalPicturesFragment, this.photoView);
    }
    
    @Override
    public final void onComplete()
    {
        WaitingDialogFragment.showForCode(56500, this);
    }
    
    @Override
    public final void createLaunchers()
    {
        super.createLaunchers();
        // The PhotoViewListener registered here receives the launcher's result in
        // onActivityResult, which opens the map at the returned coordinates.
        this.subscription = GuideUtilsKt.registerPermissionsLauncher(new PhotoViewListener(this), this);
    }
    
    public abstract boolean canDelete();
    
    @Override
    public void onCreate(Bundle savedinstancestate)
    {
        super.onCreate(savedinstancestate);
        Bundle args = getArguments();
        // If arguments exist but lack the id key, getInt yields 0, not -1; -1 marks only the case
        // of no arguments at all.
        this.poiId = args != null ? args.getInt("id_poi_key_of_br") : -1;
        this.currentSelection = args != null ? args.getInt("current_selection", 0) : 0;
    }
    
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedinstancestate)
    {
        View view = layoutinflater.inflate(R.layout.more_album_picture_full_sreen_activity, viewgroup, false);
        return view;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        lifecycleHelper.observe(this.observer);
        PictureNavigator pictureNavigator = this.navigator;
        if (pictureNavigator != null)
        {
            List<PageItem> list = pictureNavigator.items;
            if (list != null)
            {
                list.clear();
            }
            pictureNavigator.current = null;
            this.navigator = null;
        }
        // All view references are dropped here, so none of them may be used after onDestroy.
        this.titleCounter = null;
        this.navigationBar = null;
        this.photoView = null;
        this.previousButton = null;
        this.nextButton = null;
        this.topBanner = null;
        this.bottomBanner = null;
        this.editCaptionButton = null;
        this.deleteButton = null;
        // This undoes the registration made in createLaunchers.
        GuideUtilsKt.unregisterLauncher(this.subscription);
        this.subscription = null;
    }
    
    @Override
    public final void onPositiveBtnClick(int code, String data, Object obj)
    {
        super.onPositiveBtnClick(code, data, obj);
        if(code == R.string.Save_this_picture_to_your_download_folder)
        {
            NavigatorBase pictureNavigator = this.navigator;
            // Without a navigator, the save hook receives an empty key.
            onSavePicture(pictureNavigator != null ? ((PageItem) pictureNavigator.current).key : "");
            return;
        }
        if(code == R.string.Are_you_sure_to_delete_this_picture)
        {
            PictureNavigator navigationBase = this.navigator;
            int i = navigationBase.index;
            int sizeOrZero = AppUtils.sizeOrZero(navigationBase.items) - 1;
            // Picks the page to show after the delete. Deleting the last of 5 (index 4) gives 3;
            // deleting index 2 gives 2, since the following picture moves into that slot; with a
            // single item the result is 0.
            int nextIndex = (i != sizeOrZero || sizeOrZero + 1 <= 1) ? Math.min(i, sizeOrZero) : i - 1;
            // The runner gets the item count before deletion (sizeOrZero + 1), this fragment and
            // the chosen next index.
            AppExecutors.runDisk(new GuideTaskRunner(sizeOrZero + 1, this, nextIndex, 9));
            return;
        }
        // This runs only when online. A data string of the form "lat;lng" with exactly two parts
        // opens a maps URL for those coordinates; otherwise a directions URL to getPictureLocation
        // is used, and a null location opens nothing.
        if(code == R.string.The_picture_s_location_is_outside_the_boundaries_of_the_map && MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this))
        {
            // Any exception from splitting, building or opening the link is caught and dropped, so
            // the screen stays as it was.
            try
            {
                if(data != null)
                {
                    String[] split = data.split(";");
                    if(split.length == 2)
                    {
                        NavigationHelper.openMapLinkOrFallback(getActivity(), MapLinks.buildMapsUrlFromCoordinates(split[0], split[1]));
                        return;
                    }
                }
                GeoPoint location = getPictureLocation();
                if(location != null)
                {
                    NavigationHelper.openMapLinkOrFallback(getActivity(), MapLinks.buildDirectionsUrlTo(null, location.toLocation(), null));
                }
            }
            catch(Exception ignored)
            {
            }
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedinstancestate)
    {
        super.onViewCreated(view, savedinstancestate);
        this.bottomBanner = view.findViewById(R.id.bannerDownGuidePhotoLL);
        this.topBanner = view.findViewById(R.id.bannerTopGuidePhotoLL);
        if(this instanceof BannerlessPhotoFragment)
        {
            this.topBanner.setVisibility(8);
            this.bottomBanner.setVisibility(8);
        }
        this.previousButton = view.findViewById(R.id.previousPictureRL);
        this.nextButton = view.findViewById(R.id.nextPictureRL);
        this.photoView = (ZoomableImageView) view.findViewById(R.id.photoImageView);
        this.photoView.setOnSingleFlingListener(this);
        this.photoView.setOnViewTapListener(new PhotoViewListener(this));
        this.photoView.setImageCallBack(new ImageCallbackListener(this, 12));
        this.overlayVisible = false;
        this.deleteButton = view.findViewById(R.id.deleteIV);
        this.titleCounter = (TextView) view.findViewById(R.id.titleNumberOfPhotos);
        this.navigationBar = view.findViewById(R.id.pictureNavigationCL);
        this.editCaptionButton = view.findViewById(R.id.editCaptionIV);
        // The navigator starts at currentSelection and reports page changes to a
        // PhotoViewListener, which loads the picture and updates the counter; setPictures uses
        // this navigator without a null check.
        this.navigator = new PictureNavigator(this.previousButton, this.nextButton, this.currentSelection, new PhotoViewListener(this));
        // editCaptionButton must already be found, because hideEditCaption dereferences it;
        // subclasses may override hideEditCaption to keep the button.
        hideEditCaption();
        // deleteIV is optional in the layout and is wired up only when canDelete allows it.
        if(this.deleteButton != null)
        {
            if(canDelete())
            {
                this.deleteButton.setOnClickListener(new PhotoActionClickListener(this, 1));
            }
            else
            {
                this.deleteButton.setVisibility(8);
            }
        }
        // Share uses actionType 0 and delete uses 1, matching the two cases in
        // PhotoActionClickListener.
        if(canShare())
        {
            view.findViewById(R.id.shareIV).setOnClickListener(new PhotoActionClickListener(this, 0));
        }
        else
        {
            view.findViewById(R.id.shareIV).setVisibility(8);
        }
        View refreshButton = view.findViewById(R.id.refreshBtn);
        View saveButton = view.findViewById(R.id.saveIV);
        if(saveButton != null)
        {
            saveButton.setVisibility(8);
        }
        if(refreshButton != null)
        {
            refreshButton.setVisibility(8);
        }
        // Both buttons start hidden, and ActionTask receives them, either possibly null, on the
        // background executor.
        AppExecutors.runBackground(new ActionTask(this, refreshButton, saveButton));
        if(!(this instanceof BannerlessPhotoFragment))
        {
            // Registered on the root view so that the window's insets reach the banner margins;
            // bannerless fragments skip this.
            ViewCompat.setOnApplyWindowInsetsListener(view.getRootView(), new PhotoViewListener(this));
        }
        PhotoRequest photoRequest = this.lifecycleHelper;
        // The observer is bound to the view lifecycle, and the request is dispatched only after
        // the navigator and views exist.
        photoRequest.liveData.observe(getViewLifecycleOwner(), this.observer);
        photoRequest.dispatchRequest();
    }
    
    public boolean canShare()
    {
        // Every subclass except TripPhotoListFragment may share.
        return !(this instanceof TripPhotoListFragment);
    }
    
    /** Deletes the picture of this key (GuideTaskRunner mode 9 runs it); true when it is gone. */
    public abstract boolean isPictureAvailable(String val);
    
    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float velocityY)
    {
        // Flings that drift more than 250 px vertically are ignored. Example: down at x=400 and up
        // at x=200 with an x velocity of -800 moves more than 120 px to the left at over 200 px/s,
        // so next() is called; the mirror-image fling calls previous().
        if(Math.abs(motionevent.getY() - motionevent1.getY()) > 250.0f)
        {
            return false;
        }
        // Mostly horizontal flings switch to the neighbouring picture
        if(motionevent.getX() - motionevent1.getX() > 120.0f && Math.abs(f) > 200.0f)
        {
            PageNavigator navigationBase = this.navigator;
            if(navigationBase != null)
            {
                navigationBase.next();
                return false;
            }
        }
        else if(motionevent1.getX() - motionevent.getX() > 120.0f && Math.abs(f) > 200.0f)
        {
            PageNavigator navigationBase2 = this.navigator;
            if(navigationBase2 != null)
            {
                navigationBase2.previous();
                return false;
            }
        }
        else if(!(motionevent.getY() - motionevent1.getY() > 120.0f) || !(Math.abs(f) > 200.0f))
        {
            if(motionevent1.getY() - motionevent.getY() > 120.0f)
            {
                Math.abs(f);
                return false;
            }
            return false;
        }
        // Every branch returns false, so a fling is never reported as consumed.
        return false;
    }
    
    public abstract GeoPoint getPictureLocation();
    
    public abstract List getPictures();
    
    @Override
    public final void onResult(Integer num)
    {
        // A result of -110 leaves things as they are; any other result repeats the PhotoRequest
        // started in onViewCreated.
        if(num.intValue() != -110)
        {
            this.lifecycleHelper.dispatchRequest();
        }
    }
    
    /**
     * Uses the journal storage path for journal fragments, then the cache path when AppUtils2
     * reports the file exists; otherwise the intent carries only the SEND action and the image
     * type, with no picture attached.
     */
    public Intent createShareIntent(String val)
    {
        Context context = getContext();
        if(this instanceof JournalPicturesFragment)
        {
            return com.bumptech.glide.d_2.buildShareImageIntent(context, StoragePaths.getInstance(context).journalPicPathFor(val), null);
        }
        if(AppUtils2.fileExists(context, val))
        {
            return com.bumptech.glide.d_2.buildShareImageIntent(context, AppUtils2.buildCachePath(context, val), null);
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        return intent;
    }
    
    public abstract boolean isPictureDownloaded(String val);
    
    public void onDownloadStarted(String data)
    {
    }
    
    public abstract void openMap(String s, double d, double d2);
    
    /**
     * No-op hook for subclasses; onPositiveBtnClick calls it with the current key, or an empty
     * one.
     */
    public void onSavePicture(String data)
    {
    }

    public void setPictures(List list)
    {
        PictureNavigator navigationBase = this.navigator;
        int index = this.currentSelection;
        // Example: opened with current_selection 3, the first call places the list at index 3;
        // every later call keeps whatever index the navigator holds.
        if(index == -1) {
            index = navigationBase.index;
        }
        navigationBase.setItems(index, list);
        this.currentSelection = -1;
    }

    public void hideEditCaption() {
        this.editCaptionButton.setVisibility(8);
    }
}

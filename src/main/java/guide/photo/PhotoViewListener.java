/*
 * One listener type serving four callbacks of a PhotoViewerFragment, each reading and writing that
 * fragment's public fields. It sets the top and bottom banner margins from the system bar insets,
 * toggles the banners on a tap, and opens the map for the current picture when a launched activity
 * returns a location. On each page change it loads the picture and refreshes the page counter. The
 * fragment creates separate instances for the tap, inset and page-change roles, plus one for its
 * launcher.
 */
package guide.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.chrisbanes.photoview.OnViewTapListener;

import app.util2.AppUtils;

import app.guide.pager2.OnPageChangedListener;
import app.guide.pager2.PageItem;

public final class PhotoViewListener implements OnViewTapListener, OnPageChangedListener, ActivityResultCallback<Object>, OnApplyWindowInsetsListener
{
    public final PhotoViewerFragment fragment;

    public PhotoViewListener(PhotoViewerFragment backActionClickListener) { this.fragment = backActionClickListener; }
    
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowinsetscompat)
    {
        // Only the top inset of the status bars and the bottom inset of the navigation bars are
        // used; side insets do not affect the banners.
        int statusBarHeight = windowinsetscompat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        PhotoViewerFragment photoViewerFragment = this.fragment;
        
        // These casts require both banners to sit directly in a ConstraintLayout; any other parent
        // would throw ClassCastException.
        ViewGroup.MarginLayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) photoViewerFragment.topBanner.getLayoutParams();
        topLayoutParams.topMargin = statusBarHeight;
        photoViewerFragment.topBanner.setLayoutParams(topLayoutParams);
        
        int systemNavigationBarHeight = windowinsetscompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        
        ViewGroup.MarginLayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) photoViewerFragment.bottomBanner.getLayoutParams();
        bottomLayoutParams.bottomMargin = systemNavigationBarHeight;
        photoViewerFragment.bottomBanner.setLayoutParams(bottomLayoutParams);
        
        // Passing the insets on through ViewCompat lets the view run its default inset handling
        // after the margins are set.
        return ViewCompat.onApplyWindowInsets(view, windowinsetscompat);
    }
    
    @Override
    public void onViewTap(View view, float x, float y)
    {
        PhotoViewerFragment photoViewerFragment = this.fragment;
        // onViewCreated starts the flag at false, so the first tap hides both banners and sets it
        // true, and the second tap shows them again.
        boolean overlayVisible = photoViewerFragment.overlayVisible;
        photoViewerFragment.overlayVisible = !overlayVisible;
        // Bannerless fragments still flip the flag, but their banners stay hidden as onViewCreated
        // left them.
        if(!(photoViewerFragment instanceof app.photo.BannerlessPhotoFragment))
        {
            View topBanner = photoViewerFragment.topBanner;
            if(topBanner == null || photoViewerFragment.bottomBanner == null)
                return;
            // The banners are hidden when the flag was false before this tap
            if(!overlayVisible)
            {
                topBanner.setVisibility(8);
                photoViewerFragment.bottomBanner.setVisibility(8);
            }
            else
            {
                topBanner.setVisibility(0);
                photoViewerFragment.bottomBanner.setVisibility(0);
            }
        }
    }
    
    @Override
    public void onActivityResult(Object obj)
    {
        Intent data;
        ActivityResult activityResult = (ActivityResult) obj;
        // A result code of -1 is Activity.RESULT_OK; cancelled results and results without an
        // Intent are ignored.
        if(activityResult.getResultCode() != -1 || (data = activityResult.getData()) == null)
            return;
        Bundle bundleExtra = data.getBundleExtra("LOCATION_BUNDLE_KEY");
        if(bundleExtra != null)
        {
            // getDouble returns 0.0 for a missing key, so a bundle without coordinates passes 0.0,
            // 0.0 to openMap.
            double latitude = bundleExtra.getDouble("center_latitude_key");
            double longitude = bundleExtra.getDouble("center_longitude_key");
            PhotoViewerFragment photoviewerfragment = this.fragment;
            photoviewerfragment.openMap(((PageItem) photoviewerfragment.navigator.current).key, latitude, longitude);
        }
    }
    
    @Override // app.guide.pager2.OnPageChangedListener
    public void onPageChanged(PageItem pageItem)
    {
        // A null item leaves both the shown picture and the counter unchanged.
        if (pageItem == null) {
            return;
        }
        PhotoViewerFragment photoViewerFragment = this.fragment;
        photoViewerFragment.loadPicture(pageItem);
        int size = AppUtils.sizeOrZero(photoViewerFragment.navigator.items);
        int page = photoViewerFragment.navigator.index + 1;
        // Example: with 5 items and navigator index 2, the bar shows "3/5"; with a single item, or
        // an index at or past the end, the whole navigation bar is hidden.
        if (size <= 1 || page > size)
        {
            photoViewerFragment.navigationBar.setVisibility(8);
        }
        else
        {
            photoViewerFragment.navigationBar.setVisibility(0);
            photoViewerFragment.titleCounter.setText(AppUtils.formatLocalized(photoViewerFragment.getContext(), "%d/%d", Integer.valueOf(page), Integer.valueOf(size)));
        }
    }
}

/*
 * Shows one picture at a time in a zoomable image view, with previous and next controls and a page
 * counter. onCreate reads the blobData and isFront arguments. onViewCreated binds the views and
 * builds a PageNavigator that reports page changes to a PictureViewListener, then starts a
 * background LoadTask. Horizontal flings on the image step the navigator, and taps go to a second
 * PictureViewListener. onDestroy empties the navigator and drops the view references.
 */
package app.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.LoadTask;
import app.action.ButtonClickHandler;
import app.concurrent.AppExecutors;
import app.guide.pager2.PageNavigator;
import app.guide.utils.GuideUtilsKt;
import app.location2.BaseFragment;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ZoomableImageView;

import app.imageview.PhotoViewCallbacks;

import java.util.List;

public final class PictureFullScreenFragment extends BaseFragment implements PhotoViewCallbacks {
    public String blobData;
    public boolean controlsHidden;
    public boolean isFront;
    public ZoomableImageView imageView;
    public View navigationView;
    public PageNavigator pagerController;
    public TextView pageCountView;
    public RelativeLayout previousButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UsageTracker.trackActivity(this.getContext(), "PictureFullScreen");
        // A missing blobData argument becomes an empty string rather than null.
        this.blobData = GuideUtilsKt.getStringOrDefault("blobData", "", this.getArguments());
        this.isFront = GuideUtilsKt.getBooleanArgument(this.getArguments(), "isFront");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.picture_full_screen_fragement_layout, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // Empties the navigator's item list and drops its current item, then releases this fragment's view
        // fields before super.onDestroy.
        PageNavigator navigator = this.pagerController;
        // Within this class only onViewCreated assigns the navigator, so it stays null if the view
        // was never created.
        if (navigator != null) {
            List items = navigator.items;
            if (items != null) {
                items.clear();
            }
            navigator.current = null;
        }
        this.pageCountView = null;
        this.navigationView = null;
        this.blobData = null;
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.backBtn).setOnClickListener(new ButtonClickHandler(this, 22));
        // Controls start out shown. PictureViewListener.toggleControls reads and flips this flag
        // to hide or show the back button and the navigation bar.
        this.controlsHidden = false;
        ZoomableImageView zoomableImageView = (ZoomableImageView) view.findViewById(R.id.photoImageView);
        this.imageView = zoomableImageView;
        // This fragment handles flings itself through onSingleFling.
        zoomableImageView.setOnSingleFlingListener(this);
        this.imageView.setOnViewTapListener(new PictureViewListener(this));
        this.navigationView = view.findViewById(R.id.pictureNavigationCL);
        this.pageCountView = (TextView) view.findViewById(R.id.titleNumberOfPhotos);
        this.previousButton = (RelativeLayout) view.findViewById(R.id.previousPictureRL);
        // The third argument is 0 when isFront is set and 1 otherwise. The PictureViewListener
        // passed last implements OnPageChangedListener and refreshes the image and the counter.
        this.pagerController = new PageNavigator(this.previousButton, (RelativeLayout) view.findViewById(R.id.nextPictureRL), isFront ? 0 : 1, new PictureViewListener(this));
        AppExecutors.runBackground(new LoadTask(this, 12));
    }

    @Override // app.imageview.PhotoViewCallbacks
    public final boolean onSingleFling(MotionEvent e1, MotionEvent e2, float velocity) {
        // Vertical drift of more than 250 pixels rejects the gesture outright, so a steep diagonal
        // swipe never changes the page.
        if (Math.abs(e1.getY() - e2.getY()) > 250.0f) {
            return false;
        }
        // A leftward swipe, where start X exceeds end X by more than 120 and speed is above 200,
        // goes to the next picture. For example, x moving from 500 to 300 at velocity 800 calls
        // next().
        if (e1.getX() - e2.getX() > 120.0f && Math.abs(velocity) > 200.0f) {
            PageNavigator pager = this.pagerController;
            if (pager != null) {
                pager.next();
                return false;
            }
        } else if (e2.getX() - e1.getX() > 120.0f && Math.abs(velocity) > 200.0f) {
            PageNavigator pager = this.pagerController;
            if (pager != null) {
                pager.previous();
                return false;
            }
        } else {
            if (e1.getY() - e2.getY() > 120.0f && Math.abs(velocity) > 200.0f) {
                return false;
            }
            if (e2.getY() - e1.getY() <= 120.0f) {
                return false;
            }
        }
        return false;
    }
}

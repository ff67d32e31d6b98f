/*
 * Serves two roles for a PictureFullScreenFragment. It shows or hides the back button and
 * navigation bar, and it reacts to page changes by loading the new picture and updating the
 * "n/total" counter. It reads and writes the fragment's public fields directly, so those fields
 * must already be bound by onViewCreated before either callback runs.
 */
package app.picture;

import java.util.List;
import app.imageview.ViewInsetsCallback;

import android.view.View;
import android.widget.TextView;

import app.task.CursorTask;
import app.concurrent.AppExecutors;
import app.guide.pager2.OnPageChangedListener;
import app.guide.pager2.PageItem;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

public final class PictureViewListener implements ViewInsetsCallback, OnPageChangedListener {
    public final PictureFullScreenFragment fragment;

    public PictureViewListener(PictureFullScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.imageview.ViewInsetsCallback
    public void toggleControls() {
        // The old flag decides the outcome. Hidden controls become visible, while visible ones are
        // set to GONE so they free their space.
        boolean z = this.fragment.controlsHidden;
        this.fragment.controlsHidden = !z;
        // Views are looked up by id on each call instead of using the fragment's cached
        // navigationView.
        View navigationLayout = this.fragment.getView().findViewById(R.id.pictureNavigationCL);
        View backButton = this.fragment.getView().findViewById(R.id.backBtn);
        if (z) {
            backButton.setVisibility(View.VISIBLE);
            navigationLayout.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            navigationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageChanged(PageItem item) {
        if (item == null) {
            return;
        }
        String str = item.key;
        // Keys equal to front_image or back_image in any case, or starting with https, are loaded
        // by a background CursorTask. Any other key, null included, goes straight to
        // TalbeVoActivity.loadImage with the image view.
        if (AppUtils.nonNullOr(str, "").equalsIgnoreCase("front_image") || AppUtils.nonNullOr(str, "").equalsIgnoreCase("back_image") || AppUtils.nonNullOr(str, "").startsWith("https")) {
            AppExecutors.runBackground(new CursorTask(this.fragment, str, 16));
        } else {
            TalbeVoActivity.loadImage(str, this.fragment.imageView);
        }
        PictureFullScreenFragment pictureFullScreenFragment = this.fragment;
        List<PageItem> pages = pictureFullScreenFragment.pagerController.items;
        int total = pages == null ? 0 : pages.size();
        // The index is zero-based, so the counter shows index + 1. For example, index 2 of 5 items
        // shows 3/5.
        int targetPosition = pictureFullScreenFragment.pagerController.index + 1;
        // With one picture or none, or a position past the list, the bar is hidden and the counter
        // cleared.
        if (total > 1 && targetPosition <= total) {
            pictureFullScreenFragment.navigationView.setVisibility(View.VISIBLE);
            TextView pageCountView = pictureFullScreenFragment.pageCountView;
            pageCountView.setText(AppUtils.formatLocalized(pageCountView.getContext(), "%d/%d", Integer.valueOf(targetPosition), Integer.valueOf(total)));
            return;
        }
        pictureFullScreenFragment.navigationView.setVisibility(View.GONE);
        pictureFullScreenFragment.pageCountView.setText("");
    }
}

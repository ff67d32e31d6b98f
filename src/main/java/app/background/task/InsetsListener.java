/*
 * Applies system window insets as margins so that overlays on the photo screen stay clear of the
 * system bars. The type passed to the constructor chooses the behaviour once the listener is
 * installed with ViewCompat.setOnApplyWindowInsetsListener. Type 0 finds the top and bottom
 * banners inside the held view and sets their margins. Any other type sets a top margin on the
 * held view itself. Both paths then pass the same insets on to ViewCompat.onApplyWindowInsets, so
 * the view's default inset handling still runs.
 */
package app.background.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.globus.cosmos.guides.R;

public final class InsetsListener
        implements OnApplyWindowInsetsListener {

    public final int type;
    /**
     * The view whose layout is changed. It can differ from the view the callback receives, which
     * is the one the listener was set on.
     */
    public final View v;

    public InsetsListener(View v, int type) {
        this.type = type;
        this.v = v;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (type) {
            case 0:
                // Type mask 1 is WindowInsetsCompat.Type.statusBars(), and mask 2 below is
                // navigationBars().
                int topInset = insets.getInsets(1).top;

                View root = this.v;
                int topBannerId = R.id.bannerTopGuidePhotoLL;

                View topBanner = root.findViewById(topBannerId);
                // This cast needs both banners to have a ConstraintLayout parent; any other parent
                // throws ClassCastException.
                ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) topBanner.getLayoutParams();

                topParams.topMargin = topInset;
                topBanner.setLayoutParams(topParams);

                int bottomInset = insets.getInsets(2).bottom;

                int bottomBannerId = R.id.bannerDownGuidePhotoLL;

                View bottomBanner = root.findViewById(bottomBannerId);
                ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomBanner.getLayoutParams();

                bottomParams.bottomMargin = bottomInset;
                bottomBanner.setLayoutParams(bottomParams);

                WindowInsetsCompat dispatched = ViewCompat.onApplyWindowInsets(v, insets);

                return dispatched;

            default:
                int statusBarInset = insets.getInsets(1).top;

                View target = this.v;
                ViewGroup.LayoutParams params = target.getLayoutParams();
                // The default branch needs the held view's parent to be a FrameLayout.
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;

                frameParams.topMargin = statusBarInset;
                target.setLayoutParams(frameParams);

                WindowInsetsCompat result = ViewCompat.onApplyWindowInsets(v, insets);

                return result;
        }
    }
}

/*
 * Shows one picture. The name, URL and logo flag come from the arguments, and the logo flag picks
 * between two layouts. Once the view exists, the image view is size-limited and ImageLoader fills
 * it from the URL, using the app's graphics directory.
 */
package app.location2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.util2.AppUtils;
import app.events.ImageLoader;
import app.dialog.GenericCallbackAdapter;
import app.guide.utils.StoragePaths;

public class PictureFragment extends BaseFragment {
    public String pictureName;
    public String pictureUrl;
    public boolean logo;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        // Without arguments, the name and URL stay null and logo stays false, so the standard
        // layout is used.
        if (arguments != null) {
            this.pictureName = arguments.getString("picture_name");
            this.pictureUrl = arguments.getString("url");
            this.logo = arguments.getBoolean("isLogo");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        int n = R.layout.image_fragment;
        if (this.logo) {
            n = R.layout.image_logo_fragment;
        }
        return layoutInflater.inflate(n, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.pictureName = null;
        this.pictureUrl = null;
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The height limit is a dimen resource read as a float. It is passed to applyMaxSize
        // together with 1.0f.
        final float floatResource = AppUtils.getFloatResource(R.dimen.picturePercentSliderHeight_travel_only, view.getContext());
        final ImageViewWithCallBack imageViewWithCallBack = view.findViewById(R.id.picture_if);
        GenericCallbackAdapter.applyMaxSize(1.0f, floatResource, imageViewWithCallBack);
        // Relies on onCreate having already filled the name and URL; onDestroy clears them again.
        ImageLoader.loadFromUrl(this.pictureName, this.pictureUrl, StoragePaths.getInstance(this.getContext()).graphicsDir(), imageViewWithCallBack);
    }
}

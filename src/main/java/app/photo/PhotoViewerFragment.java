/*
 * Photo view for a single record, which is read from the fragment arguments along with an optional
 * picture URI. With both banners hidden, it loads the image from the record's fields, or, when a
 * URI was passed, from that URI keyed by the record's first name. It keeps no picture list of its
 * own.
 */
package app.photo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;

import trip.documents.TalbeVoInfo;

import app.events.ImageLoader;
import app.guide.gallery.ImageGalleryFragment;
import app.guide.utils.GuideUtilsKt;
import app.signature.MediaKey;

import java.util.List;

public class PhotoViewerFragment extends ImageGalleryFragment implements BannerlessPhotoFragment {
    public Uri pictureUri;
    public TalbeVoInfo data;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either argument may be absent. A missing record leaves the view empty, and a missing URI
        // chooses the field-based load.
        this.pictureUri = (Uri) GuideUtilsKt.getParcelableCompat(this.getArguments(), "pictureUri", Uri.class);
        this.data = (TalbeVoInfo) GuideUtilsKt.getParcelableCompat(this.getArguments(), "KY_DATA", TalbeVoInfo.class);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.pictureUri = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((View) view.findViewById(R.id.bannerTopGuidePhotoLL)).setVisibility(View.GONE);
        ((View) view.findViewById(R.id.bannerDownGuidePhotoLL)).setVisibility(View.GONE);
        // Nothing is loaded without a record, even when a URI was passed.
        if (this.data != null) {
            if (this.pictureUri == null) {
                ImageLoader.loadImage((String) this.data.firstName, (String) this.data.middleName, (String) this.data.email, Priority.NORMAL, this.photoView);
            } else {
                String name = this.data.firstName;
                ImageLoader.loadRequest(name, null, this.pictureUri, null, null, Priority.NORMAL, new MediaKey(name), this.photoView, this.getContext());
            }

        }
    }

    @Override
    public final List getPictures() {
        return null;
    }

    @Override
    public final void setPictures(List pictures) {
    }
}

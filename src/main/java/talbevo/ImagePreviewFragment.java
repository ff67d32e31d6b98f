/*
 * Previews one trip document image with pinch zoom, using a DocumentItem read from the arguments
 * in onAttach. onViewCreated gives the image view an ImageLoadCallback, gives the re-download
 * button another one and gives the open-link button a DbMigration task. It then loads the image
 * through ImageLoader with the loading view shown, or, when the file name is blank, goes straight
 * to the callback's release. The callbacks read and change this fragment's public view fields and
 * backgroundColor.
 */
package talbevo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.PinchImageView;
import com.velbevik.view.component.police.WaitingButton;

import app.compat.ColorCompat;

import app.util2.AppUtils;

import app.events.ImageLoader;
import app.events.ImageCallback;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import app.guide.store.DbMigration;

import app.location2.BaseFragment;

import trip.documents.DocumentItem;

public class ImagePreviewFragment extends BaseFragment {

    public DocumentItem documentInfo;
    public PinchImageView imageView;
    public View errorView;
    public View loadingView;
    /**
     * Resolved in onAttach; ImageLoadCallback.cancel puts it back on the root view.
     */
    public int backgroundColor;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.documentInfo = DocumentItem.fromBundle(this.getArguments());

        backgroundColor = ColorCompat.getColor(getContext(), R.color.cell_background_color);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_document_image_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the references the callbacks read, so none of them outlive the fragment.
        this.imageView = null;
        this.documentInfo = null;
        this.errorView = null;
        this.loadingView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadingView = view.findViewById(R.id.loadingViewProgress);
        this.errorView = view.findViewById(R.id.errorRenderingCL);

        this.imageView = (PinchImageView) view.findViewById(R.id.picturePIV);
        this.imageView.setImageCallBack(new ImageLoadCallback(this));
        this.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);

        WaitingButton buttonOpenLink = (WaitingButton)view.findViewById(R.id.waitingOpenLinkBtn);
        buttonOpenLink.setWaitingTask(new DbMigration(this, 27));

        WaitingButton buttonReDownload = (WaitingButton)view.findViewById(R.id.waitingReDownload);
        buttonReDownload.setWaitingTask(new ImageLoadCallback(this));


        // without an image file name there is nothing to load
        if (AppUtils.isBlank(this.documentInfo.imageFileName)) {
            // The error view starts hidden; release below, when a callback is set, shows it with a
            // transparent background and no bitmap.
            this.errorView.setVisibility(View.GONE);

            ImageCallback cb = this.imageView.imageCallBack;
            if (cb != null) {
                cb.release();
            }

            return;

        } else {
            this.loadingView.setVisibility(View.VISIBLE);

            // Loads with immediate priority, and the loading view stays visible until a callback
            // hides it.
            ImageLoader.loadImage(this.documentInfo.imageFileName, this.documentInfo.url, this.documentInfo.path, Priority.IMMEDIATE, this.imageView);
        }

    }


}

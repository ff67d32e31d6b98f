/*
 * Holder for photo rows, loaded from the entry's presigned URL. VideoViewHolder extends it. The
 * image callback is attached both in the constructor and on each bind, so a recycled row keeps
 * reporting to this holder. When a load fails, clearImage swaps in the placeholder, and
 * VideoViewHolder overrides clearImage to change the background colour. Sharing is switched off
 * only for the video subclass, through a runtime type check.
 */
package journalview;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.guide.store.DbMigration;
import compat.ColorCompat;
import app.ui.MultiHandler;
import app.dispatch.ResultCallback;
import journal2.JournalEntry;
import app.journal8.DialogLauncher;

public class ImageViewHolder extends ShareableJournalViewHolder {

    public final View deleteButton;
    public final MultiHandler reloadCallback = new MultiHandler(this, 12);
    public final DbMigration imageLoadedCallback = new DbMigration(this, 17);
    public final ResultCallback imageLoader;
    public final int placeholderColor;

    public String imageFileName;
    /**
     * Copied from the entry on each bind, alongside the base holder's shareId.
     */
    public int journalShareId;
    public int shareId2;

    public ImageViewHolder(View itemView, DialogLauncher listener) {
        super(itemView);
        placeholderColor = ColorCompat.getColor(itemView.getContext(), R.color.darkGreyColor);
        itemView.setOnClickListener(new ImageClickListener(this, listener, 0));
        imageLoader = new ResultCallback(itemView);
        imageLoader.target.setImageCallback(imageLoadedCallback);
        deleteButton = itemView.findViewById(R.id.deleteBtn);
        deleteButton.setOnClickListener(new ImageClickListener(this, listener, 1));
        shareBtn.setOnClickListener(new ImageClickListener(this, listener, 2));
    }

    @Override
    public boolean isShareEnabled() {
        // Depends only on the runtime class, so it gives the correct answer even when the
        // superclass constructor calls it before any field is set.
        return !(this instanceof VideoViewHolder);
    }

    @Override
    public void bind(JournalEntry element) {
        super.bind(element);
        this.journalShareId = element.journalIdShare;
        this.shareId2 = element.idShare;
        imageFileName = element.imageFileName;

        ((ImageViewWithCallBack) imageLoader.target.imageView).setTag(null);
        imageLoader.target.setImageCallback(imageLoadedCallback);
        imageLoader.loadImage(imageFileName, element.presignedUrl, element.hasAudio && !canShowShare());
        deleteButton.setVisibility(element.hasAudio && canShowShare() ? View.VISIBLE : View.GONE);
    }

    /** A failed load (the reload callback) leaves the placeholder in place of the picture. */
    public void onImageFailed() {
        clearImage();
    }

    public void clearImage() {
        // Overridable: VideoViewHolder replaces this method to use a white background instead of
        // placeholderColor.
        imageLoader.target.clearImage();
        imageLoader.setPlaceholderVisibility(0);
        ((ImageViewWithCallBack) imageLoader.target.imageView).setBackgroundColor(placeholderColor);
    }
}

/*
 * A photo holder with a play icon. Sharing is off here because ImageViewHolder checks for this
 * class. Its row click replaces the photo listener with a ClickHandler, and clearImage uses a
 * white background instead of the grey placeholder colour.
 */
package journalview;

import android.graphics.Color;
import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.transport.ClickHandler;
import journal2.JournalEntry;
import app.journal8.DialogLauncher;

public final class VideoViewHolder extends ImageViewHolder {

    public final View playIconView;

    public String videoFileName;

    public VideoViewHolder(View itemView, DialogLauncher listener) {
        super(itemView, listener);
        playIconView = itemView.findViewById(R.id.videoIconPlayTV);
        // Runs after the parent constructor has set an ImageClickListener on the row, and replaces
        // it.
        itemView.setOnClickListener(new ClickHandler(this, listener, 9));
    }

    @Override
    public final void bind(JournalEntry element) {
        super.bind(element);
        this.videoFileName = element.videoFileName;
        // Equivalent to not (hasAudio and not canShowShare). An audio entry that fails
        // canShowShare gets a disabled icon, and every other entry gets an enabled one.
        playIconView.setEnabled(!element.hasAudio || element.hasAudio && canShowShare());
    }

    @Override
    public final void clearImage() {
        imageLoader.target.clearImage();
        imageLoader.setPlaceholderVisibility(0);
        ((ImageViewWithCallBack) imageLoader.target.imageView).setBackgroundColor(Color.WHITE);
    }
}

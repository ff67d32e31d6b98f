/*
 * Holder for rows that combine a user image and a note. It always allows sharing, and it builds
 * the image URL from imageSize and the entry's file name. bind stores imageFileName and text,
 * which the share-button listener later sends on. The delete and dim decisions reuse canShowShare
 * from the base holder.
 */
package journalview;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.dispatch.ResultCallback;
import journal2.JournalEntry;
import app.journal8.DialogLauncher;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.util2.AppUtils;

public final class ImageEntryViewHolder extends ShareableJournalViewHolder {

    public final TextView noteView;
    public final View deleteButton;
    public final ResultCallback imageLoader;
    public final int imageSize;

    public String imageFileName;
    public String text;

    public ImageEntryViewHolder(View itemView, DialogLauncher listener) {
        super(itemView);
        // Taken from the fragment's userId. It becomes the numeric path segment of the image URL.
        imageSize = listener.fragment.userId;
        itemView.setOnClickListener(new ImageEntryClickListener(this, listener, 0));
        imageLoader = new ResultCallback(itemView);
        noteView = itemView.findViewById(R.id.noteTV);
        deleteButton = itemView.findViewById(R.id.deleteBtn);
        deleteButton.setOnClickListener(new ImageEntryClickListener(this, listener, 1));
        shareBtn.setOnClickListener(new ImageEntryClickListener(this, listener, 2));
    }

    /**
     * Returns a constant. This is needed because ShareableJournalViewHolder calls it from its
     * constructor, before this class's fields exist. The share button is therefore never hidden up
     * front and is toggled only by hasAudio in bind.
     */
    @Override
    public final boolean isShareEnabled() {
        return true;
    }

    @Override
    public final void bind(JournalEntry element) {
        super.bind(element);

        imageFileName = element.imageFileName;
        text = element.text;

        String urlString = AppUrls.BASE_URL;
        int i = imageSize;
        // If imageSize is below 1, the URL argument is null. The last argument dims the image with
        // the same rule the base holder uses to dim the row.
        imageLoader.loadImage(
                imageFileName,
                i < 1 ? null : String.format(ImageUrls.locale, "https://%s/user_pictures/%d/journal/%s", "cdn.guideapp.example", i, imageFileName), element.hasAudio && !canShowShare()
        );
        // Hides the note view when the entry has no text.
        AppUtils.setTextOrHide(noteView, element.text);
        // The delete button shows only for audio entries that pass canShowShare.
        deleteButton.setVisibility(element.hasAudio && canShowShare() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Holder for folder rows. On top of the base binding, it loads a cover image, shows a title header
 * with a subject icon, and toggles a delete button. The image source depends on the entry. A POI
 * image with a positive imageTripId uses ImageUrls.originalImageUrl. Otherwise, a user-pictures
 * URL is built from imageSize and the entry's file name. Its two FolderEntryClickListener
 * instances read createdAt, entryType and localId, which bind sets.
 */
package journalview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconTextView;

import app.dispatch.ResultCallback;
import journal2.JournalEntry;
import app.journal8.DialogLauncher;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.util2.AppUtils;
import app.util2.FontCache;

import java.time.OffsetDateTime;

public final class FolderViewHolder extends BaseJournalViewHolder {

    public final ViewGroup headerLayout;
    public final TextView titleView;
    public final View deleteButton;
    public final IconTextView subjectIcon;
    public final ResultCallback imageLoader;
    public final int imageSize;
    public OffsetDateTime createdAt;

    public FolderViewHolder(View itemView, DialogLauncher listener) {
        super(itemView);
        // Taken from the fragment's userId. It becomes the numeric path segment of the
        // user-pictures URL.
        imageSize = listener.fragment.userId;
        itemView.setOnClickListener(new FolderEntryClickListener(this, listener, 0));
        imageLoader = new ResultCallback(itemView);
        subjectIcon = itemView.findViewById(R.id.iconSubjectIV);
        subjectIcon.setTypeface(FontCache.getSubjectsFont(itemView.getContext().getApplicationContext()));
        headerLayout = itemView.findViewById(R.id.headerLL);
        titleView = itemView.findViewById(R.id.titleTV);
        deleteButton = itemView.findViewById(R.id.deleteBtn);
        deleteButton.setOnClickListener(new FolderEntryClickListener(this, listener, 1));
    }

    @Override
    public final void bind(JournalEntry element) {
        super.bind(element);
        // Stored for the edit-note dialog that the row click opens.
        createdAt = element.createdAt;

        String imageFileName = element.imageFileName;
        ResultCallback resultCallback = imageLoader;
        resultCallback.setPlaceholderVisibility(8);
        // The POI image is chosen only when both the file name is non-blank and the trip id is
        // positive.
        if (!AppUtils.isBlank(element.imagePoiFileName) && element.imageTripId > 0) {
            resultCallback.loadImage(
                    imageFileName,
                    ImageUrls.originalImageUrl(element.imageTripId, element.imagePoiFileName),
                    element.hasAudio && !canShowShare()
            );
        } else {
            String urlString = AppUrls.BASE_URL;
            int i = imageSize;
            // If imageSize is below 1, a null URL is passed. With imageSize 42, the path segment
            // is 42, followed by the file name.
            resultCallback.loadImage(imageFileName,
                    i < 1 ? null : String.format(ImageUrls.locale, "https://%s/user_pictures/%d/journal/%s", "cdn.guideapp.example", i, imageFileName),
                    element.hasAudio && !canShowShare());
        }
        // The text is cleared as well as hidden, so a recycled row never keeps an earlier entry's
        // title.
        if (AppUtils.isBlank(element.name)) {
            titleView.setVisibility(View.GONE);
            titleView.setText("");
            headerLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(element.name);
            titleView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            // The subject icon is updated only when a title exists, because otherwise its header
            // is hidden.
            subjectIcon.setText(element.subject);
        }
        // The delete button shows only for audio entries that pass canShowShare.
        deleteButton.setVisibility(element.hasAudio && canShowShare() ? View.VISIBLE : View.GONE);
    }
}

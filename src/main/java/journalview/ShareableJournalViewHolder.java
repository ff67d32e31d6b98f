/*
 * Adds a share button to the base journal holder. Its visibility follows the subclass's
 * isShareEnabled answer: it is hidden once in the constructor when sharing is off, and toggled by
 * hasAudio on each bind when sharing is on.
 */
package journalview;

import android.view.View;

import com.globus.cosmos.guides.R;

import journal2.JournalEntry;

public abstract class ShareableJournalViewHolder extends BaseJournalViewHolder {

    public final View shareBtn;

    public ShareableJournalViewHolder(View itemView) {
        super(itemView);
        shareBtn = itemView.findViewById(R.id.shareBtn);
        // isShareEnabled runs here, before subclass fields are assigned, so overrides must not
        // depend on instance fields.
        if (!isShareEnabled() && shareBtn != null) {
            shareBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(JournalEntry element) {
        super.bind(element);
        // When sharing is disabled, bind leaves the button alone, so it stays hidden from
        // construction.
        if (isShareEnabled() && shareBtn != null) {
            shareBtn.setVisibility(element.hasAudio ? View.GONE : View.VISIBLE);
        }
    }

    public abstract boolean isShareEnabled();
}

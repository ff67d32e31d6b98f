/*
 * Holder for text-note rows. It shows a title header with a subject icon, the note body, and a
 * delete button. The row's click behaviour comes from addClickListener, which subclasses can
 * override. By default, the row click opens the edit-note dialog, and the delete button queues a
 * JournalTask. bind stores createdAt for the dialog and uses canShowShare for the delete button.
 */
package journalview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconTextView;

import journal2.JournalEntry;
import app.journal8.DialogLauncher;
import app.util2.AppUtils;
import app.util2.FontCache;

import java.time.OffsetDateTime;

public class TextEntryViewHolder extends BaseJournalViewHolder {

    public final TextView noteView;
    public final View deleteButton;
    public final TextView titleView;
    public final ViewGroup headerLayout;
    public final IconTextView subjectIcon;
    public OffsetDateTime createdAt;

    public TextEntryViewHolder(View itemView, DialogLauncher listener) {
        super(itemView);
        // Called before this constructor assigns its view fields, so an override cannot rely on
        // them.
        addClickListener(itemView, listener);
        subjectIcon = itemView.findViewById(R.id.iconSubjectIV);
        subjectIcon.setTypeface(FontCache.getSubjectsFont(itemView.getContext().getApplicationContext()));
        deleteButton = itemView.findViewById(R.id.deleteBtn);
        headerLayout = itemView.findViewById(R.id.headerLL);
        titleView = itemView.findViewById(R.id.titleTV);
        noteView = itemView.findViewById(R.id.noteTV);
        // The delete button always gets action 0, whatever addClickListener installs on the row.
        deleteButton.setOnClickListener(new TextEntryClickListener(this, listener, 0));
    }

    public void addClickListener(View itemView, DialogLauncher listener) {
        itemView.setOnClickListener(new TextEntryClickListener(this, listener, 1));
    }

    @Override
    public final void bind(JournalEntry element) {
        super.bind(element);
        this.createdAt = element.createdAt;
        subjectIcon.setText(element.subject);
        AppUtils.setTextOrHide(titleView, element.name);
        // The header follows the title, so a blank name also hides the subject icon's container.
        headerLayout.setVisibility(!AppUtils.isBlank(element.name) ? View.VISIBLE : View.GONE);
        AppUtils.setTextOrHide(noteView, element.text);
        // The delete button shows only for audio entries that pass canShowShare.
        deleteButton.setVisibility(element.hasAudio && canShowShare() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Routes clicks on image-with-note rows by the action code given at construction. Code 0 opens the
 * dialog for the holder's localId. Code 1 queues a JournalTask for that localId. Any other code
 * starts an ActionTask with both the image file name and the note text. ImageEntryViewHolder
 * installs 0 on the row, 1 on the delete button and 2 on the share button. The fields are read
 * from the holder when the click happens, not when the listener is created.
 */
package journalview;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.task.ActionTask;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.journal8.DialogLauncher;
import app.share.tasks.JournalTask;
import app.util2.AppUtils;

public final class ImageEntryClickListener implements View.OnClickListener {

    // Fields set by constructor parameters
    public final int action;
    public final ImageEntryViewHolder holder;
    public final DialogLauncher listener;

    public ImageEntryClickListener(ImageEntryViewHolder imageEntryViewHolder, DialogLauncher dialogLauncher, int i) {
        this.action = i;
        this.holder = imageEntryViewHolder;
        this.listener = dialogLauncher;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.listener.showDialog(this.holder.localId);
                return;
            }
            case 1: {
                String localId = this.holder.localId;
                DialogLauncher dialogLauncher = this.listener;
                dialogLauncher.getClass();
                // The task is handed to AppExecutors.runDisk, so the click handler itself returns
                // immediately.
                AppExecutors.runDisk(new JournalTask(1, localId, dialogLauncher));
                return;
            }
            default: {
                ImageEntryViewHolder imageEntryViewHolder = this.holder;
                String imageFileName = imageEntryViewHolder.imageFileName;
                // The note text travels with the image, so the task receives the entry's text as
                // well as the file.
                String text = imageEntryViewHolder.text;
                FragmentActivity activity = this.listener.fragment.getActivity();
                // A detached fragment, or a blank file name from an unbound holder, turns the
                // click into a no-op.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && !AppUtils.isBlank(imageFileName)) {
                    AppExecutors.runDisk(new ActionTask(activity, imageFileName, text, false, 24));
                }
                return;
            }
        }
    }
}

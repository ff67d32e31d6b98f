/*
 * Routes clicks on photo rows by the action code given at construction. Code 0 opens the dialog
 * for the holder's localId. Code 1 queues a JournalTask for that localId. Any other code starts an
 * ActionTask for the bound image file. ImageViewHolder installs 0 on the row, 1 on the delete
 * button and 2 on the share button, and each click reads the holder's current fields.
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

public final class ImageClickListener implements View.OnClickListener {

    // Fields set by constructor parameters
    public final int action;
    public final ImageViewHolder holder;
    public final DialogLauncher listener;

    public ImageClickListener(ImageViewHolder holder, DialogLauncher listener, int i) {
        this.action = i;
        this.holder = holder;
        this.listener = listener;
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
                AppExecutors.runDisk(new JournalTask(1, localId, dialogLauncher));
                return;
            }
            default: {
                String imageFileName = this.holder.imageFileName;
                FragmentActivity activity = this.listener.fragment.getActivity();
                // Does nothing when the activity is unavailable or no image file name has been
                // bound yet.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && !AppUtils.isBlank(imageFileName)) {
                    // Passes null as the text, unlike the image-with-note listener, which sends
                    // the note along with the file.
                    AppExecutors.runDisk(new ActionTask(activity, imageFileName, null, false, 24));
                }
                return;
            }
        }
    }
}

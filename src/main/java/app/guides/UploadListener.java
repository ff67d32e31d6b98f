/*
 * Receives S3 transfer callbacks for one upload and reacts in one of two ways, fixed at
 * construction. Mode 0 serves the diagnostic zip upload started from an activity, and mode 1 an
 * upload started from an expense list dialog. owner and extra hold the caller and its payload as
 * plain objects and are cast back according to mode. Only errors and the COMPLETED state have any
 * effect.
 */
package app.guides;

import androidx.fragment.app.FragmentActivity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.globus.cosmos.guides.R;

import app.map.ui.MapViewUtils;
import app.helpers2.TravelUtils;
import expense.ExpenseListDialog;
import expense.ItemInfo;
import app.guide.utils.GuideUtilsKt;
import progress.WaitingDialogFragment;
import app.concurrent.AppExecutors;
import app.tasks4.TaskRunner;

public final class UploadListener implements TransferListener {
    /**
     * Set to 0 or 1 by the two constructors; any value other than 0 takes the dialog path in both
     * callbacks.
     */
    public final int mode;
    /**
     * A FragmentActivity in mode 0, an ExpenseListDialog in mode 1.
     */
    public final Object owner;
    /**
     * The uploaded file's name in mode 0, shown to the user on completion; the ItemInfo in mode 1,
     * passed to the follow-up task.
     */
    public final Object extra;

    public UploadListener(FragmentActivity activity, String fileName) {
        mode = 0;
        this.owner = activity;
        this.extra = fileName;
    }

    public UploadListener(ExpenseListDialog dialog, ItemInfo itemInfo) {
        mode = 1;
        this.owner = dialog;
        this.extra = itemInfo;
    }

    private final void onBytesProgress(int i, long j, long j2) {
    }

    private final void onBytesRetry(int i, long j, long j2) {
    }

    @Override
    public final void onError(int i, Exception exc) {
        switch (mode) {
            case 0:
                FragmentActivity activity = (FragmentActivity) this.owner;
                // No dialog is shown once the activity is finishing. When an exception is present,
                // its message follows the generic error text after a blank line.
                if (!activity.isFinishing()) {
                    if (exc != null) {
                        String exception = activity.getString(R.string.An_error_has_occured__please_try_later) + "\n\n" + exc.getMessage();
                        MapViewUtils.showWhoopsDialog(exception, activity);
                    } else {
                        MapViewUtils.showWhoopsRes(R.string.An_error_has_occured__please_try_later, activity);
                    }
                }
                return;
            default:
                ExpenseListDialog dialog = (ExpenseListDialog) this.owner;
                // The send button's loading state is stopped first. Without an exception a
                // snackbar reports the error, and with one a dialog shows the message.
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    if (dialog.sendButton != null) {
                        dialog.sendButton.stopLoading();
                    }
                    if (exc == null) {
                        TravelUtils.showSnackbar(dialog.feedbackMessageView, R.string.An_error_has_occured__please_try_later);
                    } else {
                        String string = dialog.getString(R.string.An_error_has_occured__please_try_later) + "\n\n" + exc.getMessage();
                        MapViewUtils.showWhoopsDialog(string, dialog.getActivity());
                    }
                }
        }
    }

    @Override
    public final void onProgressChanged(int i, long j, long j2) {
    }

    @Override
    public final void onStateChanged(int i, TransferState transferState) {
        switch (mode) {
            case 0:
                FragmentActivity activity = (FragmentActivity) this.owner;
                // Every state other than COMPLETED is ignored.
                if (transferState == TransferState.COMPLETED) {
                    MapViewUtils.showWhoopsDialog(" Please send a screenshot of this view: \nFileName: " + (String)this.extra, activity);
                    WaitingDialogFragment.dismissIfShown(activity);
                }
                return;
            default:
                if (transferState == TransferState.COMPLETED) {
                    ExpenseListDialog dialog = (ExpenseListDialog) this.owner;
                    ItemInfo itemInfo = (ItemInfo) this.extra;
                    // On completion, a TaskRunner built from the dialog, the item and 23 is queued
                    // on the disk executor.
                    AppExecutors.runDisk(new TaskRunner(dialog, itemInfo, 23));
                }
        }
    }
}

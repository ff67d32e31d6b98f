/*
 * Listens to S3 transfers and reacts to how they end, with kind deciding what context holds. For
 * kind 0 the context is a DbMigration whose target is ExpenseEditFragment: completion enqueues the
 * expense sync, and a failure shows an error, both only while the fragment is still usable. For
 * any other kind the context is a VideoUploadListener: completion marks the journal item uploaded,
 * and completion or failure passes Processor2.createResult() on when reportResult is set. Progress
 * is ignored.
 */
package app.expense;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.globus.cosmos.guides.R;

import app.guide.store.DbMigration;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.map.ui.MapViewUtils;
import app.poi3.JournalQueries;
import app.tasks.Processor2;
import media.upload.VideoUploadListener;

public final class TransferAdapter implements TransferListener {

    public final Object context;
    public final int kind;

    public TransferAdapter(final Object owner, final int kind) {
        this.kind = kind;
        this.context = owner;
    }

    private void onTransferStarted(int id, long transferredBytes, long totalBytes) {
    }

    private void onTransferUpdated(int id, long transferredBytes, long totalBytes) {
    }

    @Override
    public void onProgressChanged(int id, long current, long total) {

        // progress is not tracked
        switch (kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
        }
    }

    @Override
    public void onStateChanged(int id, TransferState state) {

        switch (kind) {
            case 0:
                // Only COMPLETED is acted on; every other state is ignored here.
                DbMigration cast = (DbMigration) context;
                if (state == TransferState.COMPLETED) {
                    // do not continue if the fragment was closed
                    if (!GuideUtilsKt.isFragmentUnavailable((ExpenseEditFragment) cast.target))
                        ExpenseEditFragment.enqueueExpenseSync((ExpenseEditFragment) cast.target);
                }
                break;
            default:
                VideoUploadListener cast2 = (VideoUploadListener) context;
                if (state == TransferState.COMPLETED) {
                    // The item is marked by its local id in the listener's store before any result
                    // is reported.
                    JournalQueries.markUploaded(cast2.item.idLocal, cast2.store);
                    if (cast2.reportResult)
                        cast2.completer.b(Processor2.createResult());
                }
                break;
        }
    }

    @Override
    public void onError(int id, Exception ex) {

        switch (kind) {
            case 0: {
                final DbMigration cast = (DbMigration) context;
                final ExpenseEditFragment fragment = (ExpenseEditFragment) cast.target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    // A given exception is shown in a dialog on the fragment's activity; without
                    // one, a generic snackbar appears on feedbackMessage.
                    if (ex != null)
                        MapViewUtils.showExceptionDialog(ex, ((ExpenseEditFragment) cast.target).getActivity());
                    else
                        TravelUtils.showSnackbar(((ExpenseEditFragment) cast.target).feedbackMessage, R.string.An_error_has_occured__please_try_later);
                }
                break;
            }
            default:
                final VideoUploadListener cast2 = (VideoUploadListener) context;
                // On failure the item is not marked uploaded, but the result is passed on the same
                // way as on completion, so the completer gets a value in both cases.
                if (cast2.reportResult)
                    cast2.completer.b(Processor2.createResult());
                break;
        }
    }
}

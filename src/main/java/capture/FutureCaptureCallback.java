/*
 * Turns one capture into a future. The constructor makes the future through
 * CallbackToFutureAdapter and keeps its completer. A completed capture sets the future to its
 * TotalCaptureResult, and an aborted sequence cancels it. Once the future is done, later completer
 * calls have no effect.
 */
package capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A capture callback whose future completes with the result of the capture, and is cancelled when
 * the capture sequence is aborted.
 */
public class FutureCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final int kind;
    public final ListenableFuture<Object> future;
    private CallbackToFutureAdapter.Completer<Object> completer;

    public FutureCaptureCallback(int kind) {
        this.kind = kind;
        // getFuture runs this lambda at once, so completer is set before the constructor returns;
        // the returned string only labels the future.
        this.future = CallbackToFutureAdapter.getFuture(c -> {
            completer = c;
            return "FutureCaptureCallback";
        });
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        completer.set(result);
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        completer.setCancelled();
    }
}

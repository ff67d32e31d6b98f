/*
 * Moves every capture callback of a camera session off the thread that delivers it: each override
 * wraps its arguments in a lambda and hands it to the executor, then returns at once. The wrapped
 * callback therefore runs later on whatever thread the executor uses, in the order the executor
 * runs its tasks.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import app.sequential.OrderedExecutor;

/** Hands each capture callback of a session on to the given callback, on the given executor. */
public class CaptureCallbackBridge extends CameraCaptureSession.CaptureCallback {
    private final OrderedExecutor executor;
    /**
     * The callback each event is passed to, unchanged and with the same arguments.
     */
    private final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackBridge(OrderedExecutor executor, Object callback) {
        this.executor = executor;
        // The cast fails with ClassCastException at construction if the object is not a
        // CaptureCallback, so a wrong argument shows up before any capture starts.
        this.callback = (CameraCaptureSession.CaptureCallback) callback;
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        // The lambda captures the request and numbers by reference, so the callback sees the same
        // objects the session passed, not copies.
        executor.execute(() -> callback.onCaptureStarted(session, request, timestamp, frameNumber));
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        executor.execute(() -> callback.onCaptureProgressed(session, request, partialResult));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        executor.execute(() -> callback.onCaptureCompleted(session, request, result));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        // Failures take the same route as successes, so the callback learns of them only once the
        // executor runs the task.
        executor.execute(() -> callback.onCaptureFailed(session, request, failure));
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        executor.execute(() -> callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber));
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        executor.execute(() -> callback.onCaptureSequenceAborted(session, sequenceId));
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
        executor.execute(() -> callback.onCaptureBufferLost(session, request, target, frameNumber));
    }
}

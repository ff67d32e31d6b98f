/*
 * Stand-in for the AWS mobile SDK's TransferObserver: one transfer of the S3
 * stand-in, whose outcome goes to the listener set on it.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {

    private final int id;
    private TransferListener listener;

    TransferObserver(int id, TransferListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    /** Runs on the main thread once the copy has ended. */
    void finish(long bytesTotal, Exception error) {
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onProgressChanged(id, bytesTotal, bytesTotal);
        } else {
            listener.onError(id, error);
        }
        listener.onStateChanged(id, error == null ? TransferState.COMPLETED : TransferState.FAILED);
    }
}

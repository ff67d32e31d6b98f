/*
 * Stand-in for the AWS mobile SDK's TransferObserver: the state of one transfer of the S3
 * stand-in, handed to the listener set on it.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {

    private final int id;
    private TransferListener listener;
    private TransferState state = TransferState.IN_PROGRESS;
    private long bytesTotal;
    private Exception error;

    TransferObserver(int id, TransferListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    /** Runs on the main thread once the copy has ended. */
    void finish(long bytesTotal, Exception error) {
        this.bytesTotal = bytesTotal;
        this.error = error;
        this.state = error == null ? TransferState.COMPLETED : TransferState.FAILED;
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onProgressChanged(id, bytesTotal, bytesTotal);
        } else {
            listener.onError(id, error);
        }
        listener.onStateChanged(id, state);
    }
}

/*
 * Stand-in for the AWS mobile SDK's TransferNetworkLossHandler: transfers of the S3 stand-in are
 * local copies, so there is no connection to watch; it only keeps the one instance.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

public final class TransferNetworkLossHandler {

    private static TransferNetworkLossHandler instance;

    private TransferNetworkLossHandler() {
    }

    public static synchronized TransferNetworkLossHandler getInstance(Context context) {
        if (instance == null) {
            instance = new TransferNetworkLossHandler();
        }
        return instance;
    }
}

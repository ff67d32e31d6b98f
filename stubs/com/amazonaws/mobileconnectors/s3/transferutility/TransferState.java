/*
 * Stand-in for the AWS mobile SDK's TransferState (com.amazonaws.mobileconnectors.s3.transferutility).
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    COMPLETED,
    FAILED
}

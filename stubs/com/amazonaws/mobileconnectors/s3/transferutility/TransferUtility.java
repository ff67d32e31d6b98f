/*
 * Stand-in for the AWS mobile SDK's TransferUtility, which no registry here serves: an upload
 * copies the file into the S3 stand-in's local folder on a background thread and reports the
 * outcome to the listener on the main thread.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final AmazonS3Client s3;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TransferUtility(AmazonS3Client s3) {
        this.s3 = s3;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata, Object cannedAcl) {
        return upload(bucket, key, file, metadata, cannedAcl, null);
    }

    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata, Object cannedAcl,
            TransferListener listener) {
        final TransferObserver observer = new TransferObserver(IDS.incrementAndGet(), listener);
        // Uploads here run one after another on a single shared thread, only copy into a local
        // folder and ignore cannedAcl, while the SDK sends each to S3 over the network.
        EXECUTOR.execute(() -> {
            Exception error = null;
            try {
                s3.putObject(bucket, key, file, metadata);
            } catch (Exception e) {
                error = e;
            }
            final Exception failure = error;
            final long length = file.length();
            mainHandler.post(() -> observer.finish(length, failure));
        });
        return observer;
    }

    public static final class Builder {

        private AmazonS3Client s3Client;

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        /**
         * The context is dropped, and build checks neither it nor the client, unlike the SDK's
         * builder, which requires both.
         */
        public Builder context(Context context) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(s3Client);
        }
    }
}

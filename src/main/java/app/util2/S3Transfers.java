/*
 * Lazily builds one process-wide S3 client, backed by a cached Cognito credentials provider, and
 * one TransferUtility on top of it, all in AppConstants.defaultRegion. getTransferUtility builds
 * the client itself when needed, so the two getters can be called in either order.
 */
package app.util2;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.globus.cosmos.guides.R;

import app.config.AppConstants;

public abstract class S3Transfers {
    public static AmazonS3Client s3Client;
    public static CognitoCachingCredentialsProvider credentialsProvider;
    public static TransferUtility transferUtility;

    public static AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            // The application context is used for the credentials and the client.
            final Context applicationContext = context.getApplicationContext();
            if (credentialsProvider == null) {
                // The identity pool id comes from AppUtils.decryptResource over three string
                // resources; the provider is created once and kept even if the client is rebuilt.
                final String identityPoolId = AppUtils.decryptResource(R.string.s_id_po_sk, R.string.s_id_po_em, R.string.s_id_po_ss, applicationContext);
                final Regions cognitoRegion = AppConstants.defaultRegion;
                credentialsProvider = new CognitoCachingCredentialsProvider(applicationContext, identityPoolId, cognitoRegion);
            }
            s3Client = new AmazonS3Client(credentialsProvider, Region.getRegion(AppConstants.defaultRegion));
        }
        return s3Client;
    }

    public static TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            // The SDK's network-loss handler is created before the utility is built.
            TransferNetworkLossHandler.getInstance(context);
            transferUtility = TransferUtility.builder()
                    .s3Client(getS3Client(context.getApplicationContext()))
                    .context(context)
                    .build();
        }
        return transferUtility;
    }
}

/*
 * Stand-in for the AWS Cognito credentials provider (com.amazonaws.auth), a sign-in service that
 * is not rebuilt here: it only keeps the context, pool id and region that the S3 stand-in uses.
 */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    final Context context;
    final String identityPoolId;
    final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.context = context;
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    public Context getContext() {
        return context;
    }
}

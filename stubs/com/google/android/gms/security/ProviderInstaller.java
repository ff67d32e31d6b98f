/*
 * Stand-in for Play services' security provider installer (play-services-basement's own class
 * asks the Play services app on the device, which a device without it can't have): the platform's
 * own security provider is the one in use, so an install reports installed, on the main thread as
 * Play services does. build/resources.sh keeps the library's class of this name off the class path.
 */
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ProviderInstaller {

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}

/*
 * Reacts to a cancelled dialog by starting the Google Play services security provider install in
 * the background, using the splash fragment as both context source and result listener, unless
 * that fragment is no longer available.
 */
package app.startup;

import android.content.DialogInterface;

import com.google.android.gms.security.ProviderInstaller;
import com.velbevik.view.splashscreen.SplashScreenFragment;

import app.guide.utils.GuideUtilsKt;

public final class ProviderInstallCancelListener implements DialogInterface.OnCancelListener {
    public final SplashScreenFragment fragment;

    public ProviderInstallCancelListener(SplashScreenFragment splashScreenFragment) {
        this.fragment = splashScreenFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SplashScreenFragment splashScreenFragment = this.fragment;
        if (GuideUtilsKt.isFragmentUnavailable(splashScreenFragment)) {
            return;
        }
        ProviderInstaller.installIfNeededAsync(splashScreenFragment.getContext(), splashScreenFragment);
    }
}

package com.velbevik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.splashscreen.SplashScreenFragment;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.dialogs3.AlertDialogFragment;
import app.guide.loader.BookingLoginFragment;
import app.login.LoginFragment;
import app.tasks.ConnectionMessages;
import server.StandInServer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideContainerSplashScreenActivityTest {

    @Test
    public void launcherShowsTheSplashScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the launcher starts it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, GuideContainerSplashScreenActivity.class);
        GuideContainerSplashScreenActivity activity = Robolectric.buildActivity(GuideContainerSplashScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.splashscreenFragment);
        assertTrue(splash instanceof SplashScreenFragment);
        assertNotNull(splash.getView());

        // Play services' security provider is not installed here, so startup goes on as the
        // landing page's close does: to the login screen, with its booking form.
        ((SplashScreenFragment) splash).continueStartup();
        shadowOf(Looper.getMainLooper()).idle();
        LoginFragment login = (LoginFragment) splash.getChildFragmentManager().findFragmentByTag(LoginFragment.class.toString());
        BookingLoginFragment booking = (BookingLoginFragment) login.loginFragment;
        assertNotNull(booking.getView());

        // A name and a booking number are sent; no server answers here, so the login screen shows
        // the connection error and the form is usable again.
        online(context);
        ((EditTextFrameLayout) booking.formHolder.first).setText("Ada");
        ((EditTextFrameLayout) booking.formHolder.third).setText("ABC123");
        booking.submitButton.performClick();
        assertTrue(booking.submitButton.running);
        Fragment alert = null;
        for (int i = 0; i < 300 && alert == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            alert = splash.getChildFragmentManager().findFragmentByTag(AlertDialogFragment.class.toString());
        }
        assertNotNull(alert);
        assertEquals(ConnectionMessages.getConnectionErrorMessage(context), alert.getArguments().getString("KY_TEXT"));
        assertTrue(((EditTextFrameLayout) booking.formHolder.first).isEnabled());
    }

    @Test
    public void retryingTheStartDownloadsTheAppsGuidesFromTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().processName = context.getPackageName();
        StandInServer server = StandInServer.start();
        try {
            GuideContainerSplashScreenActivity activity = Robolectric.buildActivity(GuideContainerSplashScreenActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            SplashScreenFragment splash = (SplashScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.splashscreenFragment);
            // Back online, the user answers the splash's no-network dialog with its retry.
            online(context);
            splash.onPositiveBtnClick(56800, null, null);
            WorkInfo info = null;
            for (int i = 0; i < 1200 && (info == null || !info.getState().isFinished()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(
                        BaseWorker.buildUniqueName(context, DownloadWorker.class, "cosmos_guides")).get();
                info = infos.isEmpty() ? null : infos.get(0);
            }
            assertTrue(server.requests.contains("GET downloads.example/export/v2/download_index/cosmos_guides.json"));
            assertEquals(122, BaseWorker.getWorkOutput(info).getInt("KEY_MODE", -1));
        } finally {
            StandInServer.stop();
        }
    }

    /** The device is online, as the login's connection check asks. */
    private static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
    }
}

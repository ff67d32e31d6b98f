/*
 * Checks the login choices a signed-out user gets from the profile screen. The test opens
 * MorePanelListActivity and picks its UserProfileFragment. It waits for the log-in button to
 * become visible, then taps it. The login selection dialog must then show Log in, Join and Close,
 * and tapping Close must remove it from the profile's child fragments.
 */
package login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.more.MorePanelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.profile.UserProfileFragment;
import server.Device;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class LoginSelectionDialogTest {

    @Test
    public void theLogInButtonOfASignedOutUserOffersTheLoginChoicesWhoseCloseButtonClosesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.online(context);
        MorePanelListActivity activity = Robolectric.buildActivity(MorePanelListActivity.class).setup().get();
        Fragment profile = null;
        // Keeps the last UserProfileFragment among the activity's fragments. If there is none,
        // profile stays null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            profile = f instanceof UserProfileFragment ? f : profile;
        }
        View logIn = profile.getView().findViewById(R.id.loginBtn);
        // The button may become visible only after background work, so the test idles the main
        // looper in 50 ms steps, up to 300 times, until it does.
        for (int i = 0; i < 300 && logIn.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screen.tap(logIn);

        // The dialog is expected among the profile fragment's child fragments, tagged with
        // LoginSelectionDialog.class.toString().
        Fragment dialog = profile.getChildFragmentManager().findFragmentByTag(LoginSelectionDialog.class.toString());
        for (String choice : new String[]{"Log in", "Join", "Close"}) {
            View button = Screen.find(dialog.getView(), choice);
            assertTrue(choice, button != null && Screen.shows(button));
        }
        Screen.tap(Screen.find(dialog.getView(), "Close"));
        // After Close, the same tag lookup must come back empty, showing the dialog fragment was
        // removed.
        assertNull(profile.getChildFragmentManager().findFragmentByTag(LoginSelectionDialog.class.toString()));
    }
}

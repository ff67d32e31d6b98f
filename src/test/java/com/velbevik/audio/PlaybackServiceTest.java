/*
 * Creates the playback service and checks that the session it hands out is its own single session
 * wrapping its player. It then destroys the service and checks that both fields are cleared.
 */
package com.velbevik.audio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    @Test
    public void sharesOneSessionAndReleasesItOnDestroy() {
        ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
        PlaybackService service = controller.get();
        assertNotNull(service.player);
        // Called with null controller info; the same session object must still come back.
        assertSame(service.mediaSession, service.onGetSession(null));
        assertSame(service.player, service.mediaSession.getPlayer());

        // Destroy must null both the player and the session.
        controller.destroy();
        assertNull(service.player);
        assertNull(service.mediaSession);
    }
}

/*
 * Starts BookingActivity with a URL, a title and a load flag in its extras. It checks that the
 * WebView loads that URL, and that a link passed to handleUrlOverride loads in the same WebView
 * without starting another activity.
 */
package com.velbevik.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {

    @Test
    public void loadsTheBookingPageAndFollowsLinksInPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class);
        intent.putExtra("url_web_view_key", "https://example.org/booking");
        intent.putExtra("title_key", "Booking");
        intent.putExtra("is_load_web_view_key", true);
        BookingActivity activity = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        // Runs posted work so any deferred load has happened before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("https://example.org/booking", shadowOf(activity.webView).getLastLoadedUrl());

        // A link followed on the page loads in this same WebView.
        activity.handleUrlOverride(activity.webView, "https://example.org/booking/room");
        assertEquals("https://example.org/booking/room", shadowOf(activity.webView).getLastLoadedUrl());
        // A null next started activity means no intent left the screen for the followed link.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

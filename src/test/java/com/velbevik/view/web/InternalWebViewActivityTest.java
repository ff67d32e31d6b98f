/*
 * Gets the intent that InternalWebViewActivity.launchInternal records on a caller, then starts the
 * activity with it. It checks that the WebView sits in its container and loads the link, and
 * checks which toolbar buttons show.
 */
package com.velbevik.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternalWebViewActivityTest {

    @Test
    public void loadsTheLinkInItsWebView() {
        // As launchInternal starts it from another screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With the second argument false, the assertions below expect shareBtn gone and
        // openInBrowserBtn visible.
        InternalWebViewActivity.launchInternal("https://example.org/page", false, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        InternalWebViewActivity activity = Robolectric.buildActivity(InternalWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // assertSame shows the activity's webView is the view at index 0 of webViewContainer.
        assertSame(activity.webView, activity.webViewContainer.getChildAt(0));
        assertEquals("https://example.org/page", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.shareBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.openInBrowserBtn).getVisibility());
    }
}

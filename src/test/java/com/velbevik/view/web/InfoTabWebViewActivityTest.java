/*
 * Builds the intent exactly as NavigationHelper.openWebView does, by calling it on a plain
 * FragmentActivity and reading back the started intent. It then starts InfoTabWebViewActivity with
 * that intent and checks that the page's HTML reached loadDataWithBaseURL with the given base URL.
 */
package com.velbevik.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.guides.NavigationHelper;

@RunWith(RobolectricTestRunner.class)
public class InfoTabWebViewActivityTest {

    @Test
    public void showsTheGivenPage() throws Exception {
        // As NavigationHelper.openWebView starts it with a page's HTML.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // openWebView only records the intent on the caller's shadow here, so the test reuses its
        // extras unchanged.
        NavigationHelper.openWebView("Tipping", "file:///guide/", "<p>Round up the bill.</p>", caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        InfoTabWebViewActivity activity = Robolectric.buildActivity(InfoTabWebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // Polls up to 300 × 50 ms, about 15 s, until loadDataWithBaseURL has been called at least
        // once.
        for (int i = 0; i < 300 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        assertEquals("file:///guide/", web.getLastLoadDataWithBaseURL().baseUrl);
        // Uses contains rather than equals, so the test still passes if the activity wraps the
        // given HTML in more markup.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Round up the bill."));
    }
}

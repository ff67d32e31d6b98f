/*
 * Checks under Robolectric that GuideAboutYourTripActivity shows the HTML from its KY_TEXT extra
 * in descriptionTV once that view turns visible.
 */
package com.velbevik.view.travel.destination;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideAboutYourTripActivityTest {

    @Test
    public void showsTheTripDescription() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideAboutYourTripActivity.class);
        intent.putExtra("title_key", "About your trip");
        intent.putExtra("KY_TEXT", "<p>Welcome aboard the <b>Aurora</b></p>");
        GuideAboutYourTripActivity activity =
                Robolectric.buildActivity(GuideAboutYourTripActivity.class, intent).setup().get();
        TextView description = activity.findViewById(R.id.descriptionTV);
        // Polls for up to 300 × 50 ms, idling the main looper each time, in case the view turns
        // visible only after work posted to the looper.
        for (int i = 0; i < 300 && description.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, description.getVisibility());
        // The paragraph and bold tags are rendered rather than shown, and toString drops the
        // styling, which leaves the plain sentence.
        assertEquals("Welcome aboard the Aurora", description.getText().toString());
    }
}

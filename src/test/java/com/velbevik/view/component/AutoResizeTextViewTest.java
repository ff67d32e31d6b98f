/*
 * Checks that AutoResizeTextView shrinks its text to fit in two cases. In the first, a padded view
 * gets text before its first layout; in the second, text already fitted over several lines is
 * limited to one line after layout. Both tests build the view without attributes and give it an
 * exact size through layOut.
 */
package com.velbevik.view.component;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured by its glyphs, as a device does
public class AutoResizeTextViewTest {

    @Test
    public void aPaddedViewTakesTextBeforeItsFirstLayoutAndFitsItAfter() {
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication(), null);
        view.setTextSize(40f);
        view.setPadding(8, 8, 8, 8);
        view.setText("Welcome aboard");
        layOut(view, 200, 100);
        // The size must drop below the 40 it was given but stay at 20 or more; the current size is
        // the failure message.
        assertTrue(String.valueOf(view.getTextSize()), view.getTextSize() >= 20f && view.getTextSize() < 40f);
    }

    @Test
    public void aTextFittedOnSeveralLinesShrinksToOneWhenLimitedToOneLine() {
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication(), null);
        view.setTextSize(60f);
        layOut(view, 400, 400);
        view.setText("Welcome aboard the ferry");
        // The text is set after layout, so setMaxLines(1) alone has to cause the refit, with no
        // further measure or layout.
        view.setMaxLines(1);
        // Measures the whole string with the view's current paint, so the width reflects the
        // refitted size; no padding is set, so 400 px or less means it fits one line of the 400 px
        // view.
        float width = view.getPaint().measureText("Welcome aboard the ferry");
        assertTrue(width + " > 400", width <= 400f);
    }

    /**
     * Measures exactly at the given size and lays out from the origin, so the view's width and
     * height equal the arguments.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}

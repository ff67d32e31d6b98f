/*
 * PageNavigator wired to the previous and next buttons, a start index and a page-change callback;
 * its resetState override does nothing.
 */
package guide.photo;

import android.view.View;

import app.guide.pager2.OnPageChangedListener;
import app.guide.pager2.PageNavigator;

public final class PictureNavigator extends PageNavigator
{
    public PictureNavigator(View previousButton, View nextButton, int currentSelection, OnPageChangedListener callback)
    {
        super(previousButton, nextButton, currentSelection, callback);
    }

    @Override
    public final void resetState()
    {
    }
}

package com.velbevik.view.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideRalmeNiaActivityTest {

    @Test
    public void showsTheJournalListInASecureWindow() {
        GuideRalmeNiaActivity activity = Robolectric.buildActivity(GuideRalmeNiaActivity.class).setup().get();

        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        JournalViewFragment view = (JournalViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.journal_view_fragment_ref);
        assertTrue(view.getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_LIST") instanceof app.journal8.JournalFragment);
        assertEquals(View.VISIBLE, view.editButtonText.getVisibility());
    }
}

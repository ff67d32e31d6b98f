package com.velbevik.view.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.journal.main.JournalMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideRalmeNiaMainActivityTest {

    @Test
    public void showsTheJournalEntryList() {
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();

        JournalMainFragment fragment = (JournalMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.journal_main_fragment_ref);
        assertEquals(View.VISIBLE, fragment.journalEntryContainer.getVisibility());
        assertEquals(View.GONE, fragment.noJournalEntryContainer.getVisibility());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewList);
        assertSame(fragment.adapter, list.getAdapter());
    }
}

package com.velbevik.view.journal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.journal.main.JournalMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class GuideRalmeNiaMainActivityTest {

    @Test
    public void showsTheJournalEntryList() throws Exception {
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();

        // The guide's header loads on the executors' background thread, which runs its tasks in order;
        // its result is posted to the main thread.
        AppExecutors.getInstance().backgroundExecutor.submit(() -> { }).get(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        JournalMainFragment fragment = (JournalMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.journal_main_fragment_ref);
        assertEquals(View.VISIBLE, fragment.journalEntryContainer.getVisibility());
        assertEquals(View.GONE, fragment.noJournalEntryContainer.getVisibility());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewList);
        assertSame(fragment.adapter, list.getAdapter());
    }

    @Test
    public void sizesTheSelectedGuidesHeaderImage() throws Exception {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO ZGUIDE (ZIDMTRIP, ZNAME, ZSKU, ZISSELECTED) VALUES (7, 'Lisbon', 'lisbon', 1)", new String[0]);
        GuideRalmeNiaMainActivity activity = Robolectric.buildActivity(GuideRalmeNiaMainActivity.class).setup().get();

        AppExecutors.getInstance().backgroundExecutor.submit(() -> { }).get(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        View header = activity.findViewById(R.id.headerIV);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (0.3f * screenHeight), header.getLayoutParams().height);
    }
}

/*
 * Tests JournalVideoActivity as the journal's video row opens it. The first test writes a small
 * local video file at the path StoragePaths gives, passes the entry's extras, and checks that the
 * fragment reads them and attaches one media item to its player. The second test recreates the
 * activity and checks that it holds a single video fragment afterwards.
 */
package com.velbevik.view.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.guide.utils.StoragePaths;
import app.journal.video.JournalVideoFragment;

@RunWith(RobolectricTestRunner.class)
public class JournalVideoActivityTest {

    @Test
    public void playsTheEntrysLocalVideo() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The file is put where StoragePaths.journalPicPathFor places journal media, the same path
        // the fragment is given through videoFileName.
        File video = new File(StoragePaths.getInstance(ctx).journalPicPathFor("entry7.mp4"));
        // mkdirs creates the parent folders, because FileOutputStream fails if they are missing.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Sixteen zero bytes only make the file exist; the test checks the player's setup, not
            // playback.
            out.write(new byte[16]);
        }

        // As the journal's video row (ClickHandler kind 9) opens it.
        Intent intent = new Intent(ctx, JournalVideoActivity.class);
        intent.putExtra("KY_JEIDLOCAL1", "local-7");
        intent.putExtra("videoFileName", "entry7.mp4");
        intent.putExtra("pictureName", "entry7.jpg");
        // These ids are passed as ints, and the fragment's entryId must come out as 7 from
        // entryIdShare.
        intent.putExtra("journalIdShare", 3);
        intent.putExtra("entryIdShare", 7);
        intent.putExtra("user_id", 2);
        JournalVideoActivity activity = Robolectric.buildActivity(JournalVideoActivity.class, intent).setup().get();

        JournalVideoFragment fragment = (JournalVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.default_container_fragment);
        assertEquals("entry7.mp4", fragment.videoFileName);
        assertEquals(7, fragment.entryId);
        // assertSame checks that the view shows this very player instance, not just an equal one.
        assertSame(fragment.player, fragment.playerView.getPlayer());
        assertEquals(1, fragment.player.getMediaItemCount());
    }

    @Test
    public void keepsOneVideoWhenTheScreenTurns() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, JournalVideoActivity.class);
        intent.putExtra("KY_JEIDLOCAL1", "local-7");
        intent.putExtra("videoFileName", "entry7.mp4");
        // Only two extras and no file are given here, since the test only counts fragments.
        ActivityController<JournalVideoActivity> controller = Robolectric.buildActivity(JournalVideoActivity.class, intent).setup();

        // The user turns the device: the activity is made again from its saved state.
        controller.recreate();

        // The count is taken after recreation: a fragment restored from saved state plus a newly
        // added one would give 2.
        int videos = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JournalVideoFragment) videos++;
        }
        assertEquals(1, videos);
    }
}

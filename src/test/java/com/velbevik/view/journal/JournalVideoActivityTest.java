package com.velbevik.view.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import com.globus.cosmos.guides.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;

import app.guide.utils.StoragePaths;
import app.journal.video.JournalVideoFragment;

@RunWith(RobolectricTestRunner.class)
public class JournalVideoActivityTest {

    /**
     * FileProvider keeps the folders of the first test that asked it for a file's uri in a static
     * cache, which Robolectric keeps between tests while each test gets new folders: the video's
     * uri is built from this test's folders only when that cache starts (and ends) empty.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void playsTheEntrysLocalVideo() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File video = new File(StoragePaths.getInstance(ctx).journalPicPathFor("entry7.mp4"));
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }

        // As the journal's video row (ClickHandler kind 9) opens it.
        Intent intent = new Intent(ctx, JournalVideoActivity.class);
        intent.putExtra("KY_JEIDLOCAL1", "local-7");
        intent.putExtra("videoFileName", "entry7.mp4");
        intent.putExtra("pictureName", "entry7.jpg");
        intent.putExtra("journalIdShare", 3);
        intent.putExtra("entryIdShare", 7);
        intent.putExtra("user_id", 2);
        JournalVideoActivity activity = Robolectric.buildActivity(JournalVideoActivity.class, intent).setup().get();

        JournalVideoFragment fragment = (JournalVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.default_container_fragment);
        assertEquals("entry7.mp4", fragment.videoFileName);
        assertEquals(7, fragment.entryId);
        assertSame(fragment.player, fragment.playerView.getPlayer());
        assertEquals(1, fragment.player.getMediaItemCount());
    }
}

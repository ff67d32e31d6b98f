package app.messages;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.Locale;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.l_2;
import com.google.common.util.concurrent.ListenableFuture;

import app.guide.store.TripDatabase;

public class BitmapLoader {

    /** The future that the resolver completes. */
    public static ListenableFuture<Object> submit(l_2 resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }

    /** The country code in the upper-case form of ISO 3166; an empty text for none. */
    public static String normalizeCountryCode(String code) {
        return code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
    }

    /** A frame of the video at the path, to show as its picture; null when it can't be read. */
    public static Bitmap loadBitmap(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing left to free.
            }
        }
    }

    /** The guide of the voyage's first destination that has one; an empty text for none. */
    public static String getTripGuideSku(int voyageId, TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT zguidesku FROM ZTI_DESTINATION WHERE zvoyageid=? AND zguidesku IS NOT NULL"
                + " ORDER BY Z_PK LIMIT 1", new String[]{String.valueOf(voyageId)})) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /**
     * Pauses the player a screen's player view is about to let go of, so it does not play on
     * unseen; nothing for none.
     */
    public static void detachPlayer(androidx.media3.common.Player player) {
        releasePlayer(player);
    }

    /**
     * Pauses the player a page or the document screen lets go of; nothing for none. The player is
     * the screen's shared one (posted again to the playback view model and set on the next page),
     * so it is paused, not released.
     */
    public static void releasePlayer(androidx.media3.common.Player player) {
        androidx.media3.common.util.Util.handlePauseButtonAction(player);
    }
}

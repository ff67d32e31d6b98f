/*
 * A small class whose kind number picks the behaviour of each interface method it implements. As a
 * player event consumer it maps kinds to transport actions. As a Gson ObjectConstructor it maps
 * kinds to map or list types. As a session action it reports not supported or throws. Several
 * methods ignore the kind or do nothing, and the kind is fixed at construction.
 */
package app.support;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import androidx.media3.common.Player;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import app.guides.Updatable;
import roomlist.RoomViewHolder;

public final class WorkerTask implements app.events.EventConsumer, SessionAction, PlayerListAction, Updatable, Id3Decoder.FramePredicate, ObjectConstructor {
    public final int kind;

    public WorkerTask(int i) {
        this.kind = i;
    }

    /**
     * The name and metadata are not kept; this constructor always gives kind 2, which runOnSession
     * answers with not supported.
     */
    public WorkerTask(String name, media.EntryMetadata metadataEntry) {
        this.kind = 2;
    }

    public static Bitmap decodeBitmap(int i, byte[] data) throws IOException {
        // A decode failure reports both the data array length and the input length i.
        return BitmapUtil.decode(data, i, null);
    }

    @Override
    public void runOnPlayer(Player playerWrapper, ControllerInfo controllerInfo, List playlist) {
        switch (this.kind) {
            case 3:
                playerWrapper.setMediaItems(playlist);
                break;
            default:
                playerWrapper.setMediaItems(playlist);
                break;
        }
    }

    @Override
    public void accept(Object obj) {
        Player player = (Player) obj;
        int i = this.kind;
        // Kind 0 plays, 1 pauses, 4 seeks to previous, 7 stops, 9 prepares and 10 seeks to next.
        // Any other kind seeks to the default position.
        if (i == 0) {
            player.play();
            return;
        }
        if (i == 1) {
            player.pause();
            return;
        }
        if (i == 4) {
            player.seekToPrevious();
            return;
        }
        if (i == 7) {
            player.stop();
        } else if (i == 9) {
            player.prepare();
        } else if (i != 10) {
            // Example: kind 3 reaches this branch and seeks to the default position.
            player.seekToDefaultPosition();
        } else {
            player.seekToNext();
        }
    }

    @Override
    public Object construct() {
        // Kind 24 gives a Gson LinkedTreeMap built with true, 25 a LinkedHashMap, 26 a TreeMap, 27
        // a ConcurrentHashMap, 28 a ConcurrentSkipListMap, and any other kind an ArrayList. Each
        // call returns a new instance.
        switch (this.kind) {
            case 24:
                return new LinkedTreeMap(true);
            case 25:
                return new LinkedHashMap();
            case 26:
                return new TreeMap();
            case 27:
                return new ConcurrentHashMap();
            case 28:
                return new ConcurrentSkipListMap();
            default:
                return new ArrayList();
        }
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    @Override
    public void update() {
        // Reads a constant and does nothing else.
        int i = RoomViewHolder.ZERO_FLAG;
    }

    @Override
    public Object runOnSession(Object session, ControllerInfo controllerInfo, int i) {
        switch (this.kind) {
            case 2:
                session.getClass();
                return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
            case 6:
                session.getClass();
                throw new ClassCastException();
            case 8:
                session.getClass();
                throw new ClassCastException();
            case 11:
                session.getClass();
                throw new ClassCastException();
            case 13:
                session.getClass();
                throw new ClassCastException();
            default:
                session.getClass();
                return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
        }
    }

    /**
     * Does nothing.
     */
    public void release() {
    }
}

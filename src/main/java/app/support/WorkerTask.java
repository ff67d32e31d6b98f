package app.support;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import app.camera.factory.AppUtils;
import app.guides.Updatable;
import roomlist.RoomViewHolder;

/**
 * Many small actions in one class, selected by kind. Each interface method reads kind in its own
 * way, so a code only has meaning for the method it is used with.
 */
public final class WorkerTask implements util.EventConsumer, SessionAction, PlayerListAction, Updatable, decode.ReleasableResource, filters.EventFilter, reflect.InstanceFactory {
    public final int kind;

    public WorkerTask(int i) {
        this.kind = i;
    }

    /**
     * Always creates kind 2.
     */
    public WorkerTask(String name, media.MetadataEntry metadataEntry) {
        this.kind = 2;
    }

    public static Bitmap decodeBitmap(int i, byte[] data) throws image.DecodeFailure {
        try {
            // A decode failure reports both the data array length and the input length i. IO
            // errors are wrapped unchanged.
            return AppUtils.decode(i, -1, data);
        } catch (media.ExceptionUtils e) {
            StringBuilder sb = new StringBuilder("Could not decode image data with BitmapFactory. (data.length = ");
            sb.append(data.length);
            sb.append(", input length = ");
            sb.append(i);
            sb.append(")");
            throw new image.DecodeFailure(sb.toString(), e);
        } catch (IOException e2) {
            throw new image.DecodeFailure(e2);
        }
    }

    @Override
    public void runOnPlayer(WrappedPlayer playerWrapper, ControllerInfo controllerInfo, List playlist) {
        // Every kind sets the playlist the same way.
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
        WrappedPlayer player = (WrappedPlayer) obj;
        int i = this.kind;
        // Kind 0 plays, 1 pauses, 4 seeks to previous, 7 stops, 9 prepares and 10 seeks to next.
        // Any other kind checks playability, then seeks to the default position.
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
            player.checkPlayable();
            player.player.seekToDefaultPosition();
        } else {
            player.seekToNext();
        }
    }

    @Override
    public Object construct() {
        // Kinds 24 to 28 give the map types below. Any other kind gives an ArrayList.
        switch (this.kind) {
            case 24:
                return new reflect.SortedLinkedMap(true);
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
    public boolean accepts(int i, int i2, int i3, int i4, int i5) {
        // Never accepts any event.
        return false;
    }

    @Override
    public void update() {
        int i = RoomViewHolder.ZERO_FLAG;
    }

    @Override
    public Object runOnSession(SessionCore session, ControllerInfo controllerInfo, int i) {
        // Kinds 6, 8, 11 and 13 throw ClassCastException, or NullPointerException if session is
        // null. The others return an immediate outcome of -6.
        switch (this.kind) {
            case 2:
                hooks.PlaybackHandler handler = session.handler;
                session.lookupController(controllerInfo);
                handler.getClass();
                return concurrent.CursorQuery.immediate(new SessionOutcome(-6));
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
                hooks.PlaybackHandler handler2 = session.handler;
                session.lookupController(controllerInfo);
                handler2.getClass();
                return concurrent.CursorQuery.immediate(new SessionOutcome(-6));
        }
    }

    @Override
    public void release() {
    }
}

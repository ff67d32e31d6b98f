package resources;

import app.tracks.TrackList;

import java.util.ArrayList;
import java.util.List;

/** Owner of CacheManager's track callback: keeps the registered track lists. */
public class PlaybackHost {
    public final TrackRegistry trackRegistry = new TrackRegistry();

    public static final class TrackRegistry {
        public final List<TrackList> lists = new ArrayList<>();

        public synchronized void register(TrackList list) {
            if (!lists.contains(list)) lists.add(list);
        }
    }
}

package app.support;

import java.util.Objects;

/** One window of a PlaylistTimeline: the media entry, its queue id and its duration in ms. */
public final class PlaylistItem {
    public final media.MediaEntry mediaItem;
    public final long id;
    public final long durationMs;

    public PlaylistItem(media.MediaEntry mediaItem, long id, long durationMs) {
        this.mediaItem = mediaItem;
        this.id = id;
        this.durationMs = durationMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlaylistItem)) {
            return false;
        }
        PlaylistItem other = (PlaylistItem) obj;
        return id == other.id && durationMs == other.durationMs && Objects.equals(mediaItem, other.mediaItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaItem, id, durationMs);
    }
}

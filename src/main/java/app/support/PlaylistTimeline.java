/*
 * A media3 Timeline over an immutable list of playlist items, plus an optional trailing item that
 * counts as one extra window at the end. Each window maps to exactly one period with the same
 * index, so the period and window counts match. Both getWindow and getPeriod read their item
 * through getWindowInfo. The timeline never changes; insertWindows returns a new one. Lookups by
 * period uid are not supported and throw.
 */
package app.support;

import java.util.List;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Timeline;
import java.util.Objects;

import collect.ArrayImmutableList;
import collect.ImmutableCollections;
import collect.ImmutableListBuilder;
import collect.ListIteratorView;
import util.MediaUtil;

public final class PlaylistTimeline extends Timeline {
    public static final PlaylistTimeline EMPTY;
    public static final Object WINDOW_UID;
    public final ImmutableCollections items;
    public final PlaylistItem trailingItem;

    static {
        // Reading the field makes sure the list class is initialized first.
        ListIteratorView emptyIterator = ImmutableCollections.EMPTY_ITERATOR;
        // EMPTY has no items and no trailing item, so it reports zero windows.
        EMPTY = new PlaylistTimeline(ArrayImmutableList.EMPTY, null);
        // Every window of every timeline shares this single uid object.
        WINDOW_UID = new Object();
    }

    public PlaylistTimeline(ImmutableCollections items, PlaylistItem trailingItem) {
        this.items = items;
        this.trailingItem = trailingItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistTimeline)) {
            return false;
        }
        PlaylistTimeline playlistTimeline = (PlaylistTimeline) obj;
        // equals and hashCode both use the items and the trailing item, so they stay consistent.
        return Objects.equals(this.items, playlistTimeline.items) && Objects.equals(this.trailingItem, playlistTimeline.trailingItem);
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Timeline.Period getPeriod(int i, Timeline.Period period, boolean z) {
        PlaylistItem windowInfo = getWindowInfo(i);
        Long l = windowInfo.id;
        // The item holds milliseconds; Timeline expects microseconds.
        long duration = MediaUtil.msToUs(windowInfo.durationMs);
        period.getClass();
        // The period takes the item's id as its id, has no uid, belongs to window i, starts at
        // position 0 in that window and carries no ads.
        period.set(l, null, i, duration, 0L, AdPlaybackState.NONE, false);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return getWindowCount();
    }

    @Override
    public final int getWindowCount() {
        // Example: three items plus a trailing item give four windows; without the trailing item
        // they give three.
        return this.trailingItem == null ? this.items.size() : this.items.size() + 1;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.items, this.trailingItem);
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Timeline.Window getWindow(int i, Timeline.Window playbackState, long j) {
        PlaylistItem windowInfo = getWindowInfo(i);
        media.MediaEntry mediaEntry = windowInfo.mediaItem;
        long duration = MediaUtil.msToUs(windowInfo.durationMs);
        // Start times are left as C.TIME_UNSET. The window is seekable and not dynamic, has
        // default position 0, and spans only period i.
        playbackState.set(WINDOW_UID, mediaEntry.toMediaItem(), null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, true, false, null, 0L, duration, i, i, 0L);
        return playbackState;
    }

    /**
     * Copies items 0..i-1, then adds one new item per media entry built with -1 and C.TIME_UNSET,
     * then copies the rest, and keeps the trailing item. Example: items [A,B], i=1 and entries [X]
     * give [A,X',B]. i must lie in 0..size for subList.
     */
    public final PlaylistTimeline insertWindows(int i, List mediaItems) {
        ImmutableListBuilder immutableListBuilder = new ImmutableListBuilder(4);
        ImmutableCollections immutableCollections = this.items;
        immutableListBuilder.addAll(immutableCollections.subList(0, i));
        for (int i2 = 0; i2 < mediaItems.size(); i2++) {
            immutableListBuilder.add(new PlaylistItem((media.MediaEntry) mediaItems.get(i2), -1L, -9223372036854775807L));
        }
        immutableListBuilder.addAll(immutableCollections.subList(i, immutableCollections.size()));
        return new PlaylistTimeline(immutableListBuilder.build(), this.trailingItem);
    }

    public final long getWindowDurationUs(int i) {
        // Any index outside the item list returns -1, including the trailing item's index.
        if (i < 0 || i >= this.items.size()) {
            return -1L;
        }
        // The value returned is the item's id field.
        return ((PlaylistItem) this.items.get(i)).id;
    }

    public final PlaylistItem getWindowInfo(int i) {
        PlaylistItem item = this.trailingItem;
        // An index equal to the item count selects the trailing item when there is one; any other
        // index is read from the item list.
        return (i == this.items.size() && item != null) ? item : (PlaylistItem) this.items.get(i);
    }
}

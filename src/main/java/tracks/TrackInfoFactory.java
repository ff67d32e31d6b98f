package tracks;

import androidx.media3.common.TrackGroup;

import collect.ImmutableCollections;

/** Builds one option per track of a group offered to a renderer. */
public interface TrackInfoFactory {
    ImmutableCollections buildChildSources(int rendererIndex, TrackGroup trackGroup, int[] supports);
}

/*
 * Bundles an entry's id, clipping, source, live settings, metadata and request info, and turns it
 * into a Media3 MediaItem. fromUri builds an entry for a bare URI out of default builders;
 * toMediaItem copies the id, clip range, title, media type, URI, MIME type and DRM scheme and
 * licence into a MediaItem.Builder.
 */
package media;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

/**
 * A media entry: its id, clipping, source, live settings and metadata. {@link #toMediaItem()}
 * gives the Media3 item that a player plays.
 */
public class MediaEntry extends MediaSource {
    public final Clipping clipping;
    public final LocalSource localSource;
    public final LiveSettings liveSettings;
    public final EntryMetadata metadata;
    public final RequestInfo requestInfo;

    public MediaEntry(String id, Clipping clipping, LocalSource localSource, LiveSettings liveSettings,
            EntryMetadata metadata, RequestInfo requestInfo) {
        super(id);
        this.clipping = clipping;
        this.localSource = localSource;
        this.liveSettings = liveSettings;
        this.metadata = metadata;
        this.requestInfo = requestInfo;
    }

    public static MediaEntry fromUri(Uri uri) {
        // No MIME type, DRM or ads; empty stream key and subtitle lists; image duration unset.
        LocalSource source = new LocalSource(uri, null, null, null, java.util.Collections.EMPTY_LIST, null,
                java.util.Collections.EMPTY_LIST, -9223372036854775807L);
        // Empty id and default builders: the clip runs from 0 to Long.MIN_VALUE, which the
        // clipping builder treats as the whole entry, all live offsets are unset, and there is no
        // title or media type.
        return new MediaEntry("", new Clipping(new ClippingBuilder()), source,
                new LiveSettings(new LiveSettingsBuilder()), new EntryMetadata(new MetadataBuilder()), RequestInfo.EMPTY);
    }

    public MediaItem toMediaItem() {
        MediaItem.Builder builder = new MediaItem.Builder()
                .setMediaId(id)
                .setClipStartPositionMs(clipping.startPositionMs)
                .setClipEndPositionMs(clipping.endPositionMs)
                .setMediaMetadata(new MediaMetadata.Builder()
                        .setTitle(metadata.title)
                        .setMediaType(metadata.mediaType)
                        .build());
        // Without a local source the item carries only its id, clip range and metadata, with no
        // URI.
        if (localSource != null) {
            builder.setUri(localSource.uri).setMimeType(localSource.mimeType);
            // DRM is set only when the source has settings; scheme and licence URI are set
            // together.
            if (localSource.drm != null) {
                builder.setDrmUuid(localSource.drm.scheme).setDrmLicenseUri(localSource.drm.licenseUri);
            }
        }
        return builder.build();
    }
}

package loading;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

/** Reads a loaded stream (a media manifest) into its object. */
public interface ContentParser extends ParsingLoadable.Parser<Object> {
}

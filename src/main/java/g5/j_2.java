package g5;

import androidx.media3.extractor.text.SubtitleParser;

/** Media3's SubtitleParser.Factory under a coined name. */
public interface j_2 extends SubtitleParser.Factory {
}

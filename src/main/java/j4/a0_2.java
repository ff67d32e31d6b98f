package j4;

import androidx.media3.extractor.SeekMap;

/** Media3's SeekMap under a coined name. */
public interface a0_2 extends SeekMap {
}

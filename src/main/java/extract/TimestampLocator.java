package extract;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/** Finds the position of a timestamp in a stream, for a binary search seek. */
public interface TimestampLocator {

    BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException;

    default void onSeekFinished() {
    }
}

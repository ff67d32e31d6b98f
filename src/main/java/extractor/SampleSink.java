package extractor;

import androidx.media3.common.Format;

import mediautil.ByteReader;

/** Receives the format, bytes and sample boundaries of one track. */
public interface SampleSink {

    void setFormat(Format format);

    void writeData(ByteReader data, int length, int part);

    void writeMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}

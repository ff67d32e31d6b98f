/*
 * InputStream whose subclasses can move the next read to a given SeekPosition.
 */
package app.zip;

import java.io.IOException;
import java.io.InputStream;

import zipmodel.SeekPosition;

public abstract class SeekableInputStream extends InputStream {
    public abstract void seek(SeekPosition position) throws IOException;
}

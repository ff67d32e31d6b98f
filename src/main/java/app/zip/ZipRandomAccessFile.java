package app.zip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * The archive file, read at any offset.
 */
public class ZipRandomAccessFile extends RandomAccessFile {

    public ZipRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }
}

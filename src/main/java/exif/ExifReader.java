package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * The EXIF tags of a picture, read with {@link ExifInterface}.
 */
public class ExifReader extends ExifInterface {

    public ExifReader(InputStream stream) throws IOException {
        super(stream);
    }
}

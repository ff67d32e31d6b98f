package app.io.files;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The path separator and the text encoding of the app's files.
 */
public final class FileConstants {

    public static final String SEPARATOR = File.separator;
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    private FileConstants() {
    }
}

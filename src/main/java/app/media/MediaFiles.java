/*
 * Copies content-resolver data to a file path, creating missing parent directories first.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Media files on the device.
 */
public final class MediaFiles {

    private MediaFiles() {
    }

    /** Copies the content at uri to the file at path; false when it cannot be read or written. */
    public static boolean copyUriToFile(String path, Uri uri, Context context) {
        if (path == null || uri == null || context == null) {
            return false;
        }
        File target = new File(path);
        File parent = target.getParentFile();
        // Fails when the parent is missing and cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Both streams close on leaving the block; the output opens before in is checked, so a
        // null input still creates or truncates the target.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}

/*
 * Holds a file's path, of any type, with its update timestamp.
 */
package app.poi;

public class FileEntry {
    public Object realPath;
    public int updatedTimestamp;
}

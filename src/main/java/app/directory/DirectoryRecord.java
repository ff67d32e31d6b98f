package app.directory;

import java.util.ArrayList;
import java.util.List;

/**
 * The central directory of an archive: one header (an app.zip.model.SeekPosition) per entry.
 */
public class DirectoryRecord {
    public List headers = new ArrayList();
}

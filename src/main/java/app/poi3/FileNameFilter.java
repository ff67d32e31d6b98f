package app.poi3;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/** Accepts the files whose names are in the given list. */
final class FileNameFilter implements FilenameFilter {

    private final int mode;
    private final List<String> names;

    FileNameFilter(int mode, List<String> names) {
        this.mode = mode;
        this.names = names;
    }

    @Override
    public boolean accept(File dir, String name) {
        return names.contains(name);
    }
}

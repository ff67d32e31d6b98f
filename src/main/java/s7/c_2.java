package s7;

import app.itinerary.action.ObjectHolder;

import java.io.File;
import java.io.IOException;

/** A disk cache in directory a with i value slots per entry. */
public class c_2 {
    public final File a;
    public final int i;

    public c_2(File directory, int valueCount) {
        this.a = directory;
        this.i = valueCount;
    }

    /**
     * Ends the edit that editor holds on its entry (the editor's target): an aborted edit deletes
     * the files it wrote, a successful one makes the entry readable.
     */
    public static void c(c_2 cache, ObjectHolder editor, boolean success) throws IOException {
        synchronized (cache) {
            b_2 entry = (b_2) editor.target;
            if (entry.f != editor) {
                throw new IllegalStateException();
            }
            if (!success && entry.d != null) {
                for (File dirty : entry.d) {
                    if (dirty != null && dirty.exists() && !dirty.delete()) {
                        throw new IOException("failed to delete " + dirty);
                    }
                }
            }
            entry.f = null;
            entry.e |= success;
        }
    }
}

package app.task;

import android.net.Uri;

import app.loader.DataLoader;

import com.google.common.io.ByteStreams;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Kind 9: reads the bytes behind a uri on the loader's executor and hands them to the loader,
 * which decodes them.
 */
public class IndexedTask implements Callable {

    public final DataLoader loader;
    public final Uri uri;
    public final int kind;

    public IndexedTask(DataLoader a0, Uri a1, int a2) {
        this.loader = a0;
        this.uri = a1;
        this.kind = a2;
    }

    @Override
    public Object call() throws Exception {
        try (InputStream in = new URL(uri.toString()).openStream()) {
            return loader.decode(ByteStreams.toByteArray(in));
        }
    }
}

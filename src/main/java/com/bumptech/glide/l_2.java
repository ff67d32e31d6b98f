package com.bumptech.glide;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Glide's {@link Registry} under its short name: a, b, c, d append model loaders, encoders,
 * resource encoders and decoders; h registers a rewinder, i a transcoder, j the network loader;
 * g holds the header parsers added and e() hands them to the registry.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class l_2 extends Registry {

    /** The header parsers, added to items under the lock on this holder. */
    public static final class HeaderParsers {
        public final List items = new ArrayList();
        private int registered;
    }

    public final HeaderParsers g = new HeaderParsers();

    public Registry a(Class model, Class data, Object factory) {
        return append(model, data, (ModelLoaderFactory) factory);
    }

    public Registry b(Class data, Object encoder) {
        return append(data, (Encoder) encoder);
    }

    public Registry c(Class resource, Object encoder) {
        return this.<Object>append((Class<Object>) resource, (ResourceEncoder<Object>) encoder);
    }

    public Registry d(String bucket, Class data, Class resource, Object decoder) {
        return append(bucket, data, resource, (ResourceDecoder) decoder);
    }

    public List<ImageHeaderParser> e() {
        synchronized (g) {
            for (; g.registered < g.items.size(); g.registered++) {
                register((ImageHeaderParser) g.items.get(g.registered));
            }
        }
        return getImageHeaderParsers();
    }

    public Registry h(Object rewinderFactory) {
        return register((DataRewinder.Factory) rewinderFactory);
    }

    public Registry i(Class resource, Class transcode, Object transcoder) {
        return register(resource, transcode, (ResourceTranscoder) transcoder);
    }

    public Registry j(Object factory) {
        return replace(GlideUrl.class, InputStream.class, (ModelLoaderFactory) factory);
    }
}

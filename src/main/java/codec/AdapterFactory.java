package codec;

import java.io.IOException;

import device.CodecConfig;

/** Makes the adapter of a media codec from its configuration. */
public interface AdapterFactory {
    Object createAdapter(CodecConfig config) throws IOException;
}

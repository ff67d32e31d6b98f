package codec;

import android.media.MediaCodec;
import android.os.HandlerThread;

/** The codec whose callbacks arrive on the given thread. */
public class CodecCallbackHandler {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public CodecCallbackHandler(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }
}

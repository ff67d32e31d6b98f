package transform;

import buffers.ByteBufferUtils;

import bytes.ByteArrayHolder;

import com.google.android.material.datepicker.s_2;

import image.AnimatedImage;
import image.FrameSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import load.DeepLink;

import engine.JournalFilters;

public final class BufferTransformer implements Transformer {
    /**
     * Mode 0 returns its input unchanged; any other mode copies the image bytes into a new holder.
     */
    public static final BufferTransformer PASS_THROUGH = new BufferTransformer(0);

    public final int mode;

    public BufferTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final JournalFilters apply2(JournalFilters transfers, DeepLink instruction) {
        switch (this.mode) {
            case 0:
                return transfers;
            default:
                // Requires an AnimatedImage whose frame source is a FrameSource, or the casts
                // throw; the read-only view leaves the source buffer's position untouched.
                ByteBuffer buffer = ((FrameSource) ((AnimatedImage) transfers.get()).state.frameSource).decoder.data.asReadOnlyBuffer();
                AtomicReference bufferRef = ByteBufferUtils.bufferRef;
                s_2 safeArray;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    safeArray = new s_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
                } else {
                    safeArray = null;
                }
                byte[] array;
                // Reuse the backing array only when it covers exactly the buffer's contents.
                if (safeArray != null && safeArray.a == 0 && safeArray.b == ((byte[]) safeArray.c).length) {
                    array = buffer.array();
                } else {
                    ByteBuffer readOnly = buffer.asReadOnlyBuffer();
                    // Copies limit bytes from position zero, so the whole buffer is taken
                    // regardless of its current position.
                    array = new byte[readOnly.limit()];
                    ((Buffer) readOnly).position(0);
                    readOnly.get(array);
                }
                return new ByteArrayHolder(array);
        }
    }
}

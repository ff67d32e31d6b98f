package transform;

import v7.Options;
import x7.Resource;
import e8.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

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
    public final Resource apply2(Resource transfers, Options instruction) {
        switch (this.mode) {
            case 0:
                return transfers;
            default:
                // Requires a GifDrawable resource, or the cast throws. The whole buffer is copied
                // whatever its position, and its backing array is reused when it covers exactly
                // the buffer's contents.
                return new BytesResource(ByteBufferUtil.toBytes(((GifDrawable) transfers.get()).getBuffer()));
        }
    }
}

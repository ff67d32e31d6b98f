/*
 * Exposes one protobuf message as an InputStream and serializes it only when the first read
 * happens. While message is non-null, nothing has been read yet. After that the bytes are either
 * written straight into the caller's array or moved into buffer for reads in pieces. available
 * reports the size of whichever form is current.
 */
package proto;

import com.google.protobuf.Parser;
import com.google.protobuf.MessageLite;
import com.google.protobuf.w_2;
import com.google.protobuf.y_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import marshal.SizeAware;

public final class ProtoInputStream extends InputStream implements SizeAware {
    public final Parser parser;
    public ByteArrayInputStream buffer;
    public MessageLite message;

    @Override
    public final int available() {
        // While the message is pending, its serialized size is reported; for example, a 10-byte
        // message gives 10 before any read.
        MessageLite current = message;
        if(current != null) {
            return current.getSerializedSize();
        }
        ByteArrayInputStream byteArrayInputStream = buffer;
        if(byteArrayInputStream != null) {
            return byteArrayInputStream.available();
        }
        return 0;
    }

    @Override
    public final int read() {
        // The first single-byte read turns the whole message into a buffer, and later reads take
        // bytes from it.
        if(message != null) {
            //@formatter:off
            buffer = new ByteArrayInputStream(message.toByteArray());
            //@formatter:on
            message = null;
        }
        ByteArrayInputStream byteArrayInputStream = buffer;
        if(byteArrayInputStream != null) {
            return byteArrayInputStream.read();
        }
        // Returns -1 once both message and buffer are null, which is end of stream.
        return -1;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        MessageLite current = message;
        if(current != null) {
            int serializedSize = current.getSerializedSize();
            // An empty message has nothing to give, so the stream ends at once.
            if(serializedSize == 0) {
                message = null;
                buffer = null;
                return -1;
            } else if(length >= serializedSize) {
                Logger logger = y_2.d;
                w_2 output = new w_2(bytes, offset, serializedSize);
                message.writeTo(output.a);
                // If output.b0() is not 0 after writing, IllegalStateException is thrown instead
                // of returning a partial count.
                if(output.b0() == 0) {
                    message = null;
                    buffer = null;
                    return serializedSize;
                }
                throw new IllegalStateException("Did not write as much data as expected.");
            } else {
                //@formatter:off
                buffer = new ByteArrayInputStream(message.toByteArray());
                //@formatter:on
                message = null;
            }
        }
        ByteArrayInputStream byteArrayInputStream = buffer;
        if(byteArrayInputStream != null) {
            return byteArrayInputStream.read(bytes, offset, length);
        }
        return -1;
    }

    public ProtoInputStream(MessageLite message, Parser parser) {
        this.message = message;
        this.parser = parser;
    }
}

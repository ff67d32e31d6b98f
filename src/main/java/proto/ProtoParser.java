/*
 * A protobuf Marshaller built from a message's default instance. The constructor rejects a null
 * instance, takes the parser from the instance's getParserForType, and starts memoizedHash at -1.
 */
package proto;

import app.work.RequestHeaders;

import com.google.protobuf.Parser;
import com.google.protobuf.MessageLite;

import marshal.Marshaller;

public final class ProtoParser implements Marshaller {
    public static final ThreadLocal threadLocal = new ThreadLocal();
    public final MessageLite defaultInstance;
    public final Parser parser;
    public final int memoizedHash;

    public ProtoParser(MessageLite defaultInstance) {
        // Fails early with the given message, before getParserForType would be called on null.
        RequestHeaders.checkNotNull(defaultInstance, "defaultInstance cannot be null");
        this.defaultInstance = defaultInstance;
        //@formatter:off
        this.parser = defaultInstance.getParserForType();
        //@formatter:on
        this.memoizedHash = -1;
    }
}

/*
 * Builder for SingleMessage. setValue calls copyOnWrite before SingleMessage.setValue, so the
 * change goes to a private copy of the instance.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SingleBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public SingleBuilder(GeneratedMessageLite instance) {
        super(instance);
    }

    public final void setValue(String value) {
        copyOnWrite();
        SingleMessage.setValue((SingleMessage) instance, value);
    }
}

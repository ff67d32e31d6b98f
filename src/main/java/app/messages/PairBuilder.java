/*
 * Builder for DeepLink messages. Each setter calls copyOnWrite before passing the value to
 * DeepLink's static setter, so the edit never lands on a message that is already built.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PairBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public PairBuilder(GeneratedMessageLite instance) {
        super(instance);
    }

    public final void setText(String value) {
        copyOnWrite();
        DeepLink.setText((DeepLink) instance, value);
    }

    public final void setLabel(String value) {
        copyOnWrite();
        DeepLink.setLabel((DeepLink) instance, value);
    }
}

/*
 * Builds protobuf lite messages; the constructor passes the message instance it is given straight
 * to GeneratedMessageLite.Builder.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The builder of ValuesMessage.
 */
public final class LoginFragment extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public LoginFragment(GeneratedMessageLite instance) {
        super(instance);
    }
}

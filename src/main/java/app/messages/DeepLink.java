package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * A message holding a text (field 1) and its label (field 2); built with PairBuilder.
 */
public final class DeepLink extends GeneratedMessageLite {
    private static final DeepLink DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private String text_ = "";
    private String label_ = "";

    static {
        DEFAULT_INSTANCE = new DeepLink();
        GeneratedMessageLite.registerDefaultInstance(DeepLink.class, DEFAULT_INSTANCE);
    }

    public final String getText() {
        return text_;
    }

    public final String getLabel() {
        return label_;
    }

    public static void setText(DeepLink instance, String value) {
        value.getClass();
        instance.text_ = value;
    }

    public static void setLabel(DeepLink instance, String value) {
        value.getClass();
        instance.label_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeepLink();
            case NEW_BUILDER:
                return new PairBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", new Object[]{"text_", "label_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DeepLink.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static DeepLink getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PairBuilder newBuilder() {
        return (PairBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}

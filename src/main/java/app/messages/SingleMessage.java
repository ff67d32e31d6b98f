package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * A message holding one text value (field 1); built with SingleBuilder.
 */
public final class SingleMessage extends GeneratedMessageLite {
    private static final SingleMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private String value_ = "";

    static {
        DEFAULT_INSTANCE = new SingleMessage();
        GeneratedMessageLite.registerDefaultInstance(SingleMessage.class, DEFAULT_INSTANCE);
    }

    public final String getValue() {
        return value_;
    }

    public static void setValue(SingleMessage instance, String value) {
        value.getClass();
        instance.value_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SingleMessage();
            case NEW_BUILDER:
                return new SingleBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SingleMessage.class) {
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

    public static SingleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SingleBuilder newBuilder() {
        return (SingleBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}

package app.messages;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.Value;
import java.util.List;

public final class ValuesMessage extends GeneratedMessageLite implements ValuesOrBuilder {
    private static final ValuesMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int VALUES_FIELD_NUMBER = 1;
    private Internal.ProtobufList values_;

    public final Value getValues(int index) {
        return (Value) values_.get(index);
    }

    public final int getValuesCount() {
        return values_.size();
    }

    static {
        DEFAULT_INSTANCE = new ValuesMessage();
        GeneratedMessageLite.registerDefaultInstance(ValuesMessage.class, DEFAULT_INSTANCE);
    }

    public ValuesMessage() {
        values_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static void addValues(ValuesMessage instance, Value value) {
        value.getClass();
        Internal.ProtobufList list = instance.values_;
        // The list may be shared and immutable; switch to a mutable copy before changing it.
        if (!list.isModifiable()) {
            instance.values_ = GeneratedMessageLite.mutableCopy(list);
        }
        instance.values_.add(value);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValuesMessage();
            case NEW_BUILDER:
                return new LoginFragment(ValuesMessage.DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"values_", Value.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ValuesMessage.class) {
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

    public static void removeValues(ValuesMessage instance, int index) {
        Internal.ProtobufList list = instance.values_;
        if (!list.isModifiable()) {
            instance.values_ = GeneratedMessageLite.mutableCopy(list);
        }
        instance.values_.remove(index);
    }

    public static void addAllValues(ValuesMessage instance, Iterable values) {
        Internal.ProtobufList list = instance.values_;
        if (!list.isModifiable()) {
            instance.values_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, instance.values_);
    }

    @Override
    public final List getValuesList() {
        return values_;
    }

    public static ValuesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LoginFragment newBuilder() {
        return (LoginFragment) DEFAULT_INSTANCE.createBuilder();
    }
}

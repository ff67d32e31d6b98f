package app.messages;

import com.google.protobuf.Value;
import com.google.protobuf.WireFormat;
import com.google.protobuf.x1_2;

/**
 * Value's default instance is read here, so Value is initialized before this class.
 */
public abstract class EntryDefaults {
    // Default map entry with string keys and Value messages as values.
    public static final x1_2 ENTRY_INFO;

    static {
        ENTRY_INFO = new x1_2(WireFormat.FieldType.STRING, WireFormat.FieldType.MESSAGE, Value.getDefaultInstance());
    }
}

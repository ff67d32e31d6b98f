package com.google.protobuf;

/**
 * The default entry of a map field with keys of keyType and values of valueType, handing on to
 * the served MapEntryLite.
 */
public final class x1_2 {
    public final MapEntryLite a;

    public x1_2(WireFormat.FieldType keyType, WireFormat.FieldType valueType, Object defaultValue) {
        this.a = MapEntryLite.newDefaultInstance(keyType, keyType == WireFormat.FieldType.STRING ? "" : null, valueType, defaultValue);
    }
}

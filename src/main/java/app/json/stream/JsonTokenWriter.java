/*
 * Adds numberValue and stringValue, which forward to the matching JsonWriter.value overloads and
 * return this as a JsonTokenWriter, so chained calls keep the subclass type.
 */
package app.json.stream;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a JSON stream through {@link JsonWriter}.
 */
public class JsonTokenWriter extends JsonWriter {

    public JsonTokenWriter(Writer out) {
        super(out);
    }

    public final JsonTokenWriter numberValue(long value) throws IOException {
        value(value);
        return this;
    }

    public final JsonTokenWriter stringValue(String value) throws IOException {
        value(value);
        return this;
    }
}

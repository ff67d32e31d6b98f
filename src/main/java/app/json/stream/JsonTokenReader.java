/*
 * Lets callers step through JSON tokens without checked exceptions: each method forwards to the
 * gson JsonReader call of the same name and rethrows any IOException as the unchecked
 * JsonFormatException, keeping it as the cause. Calls must follow the stream's order, such as
 * beginObject before nextName. A call that does not fit the next token is refused by the gson
 * reader itself with IllegalStateException, which passes through unwrapped.
 */
package app.json.stream;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a JSON stream token by token through {@link JsonReader}; a read error or malformed input
 * is thrown as {@link JsonFormatException}.
 */
public class JsonTokenReader {

    /**
     * Calls made straight on this reader skip the wrapping and throw the checked IOException
     * themselves.
     */
    public final JsonReader reader;

    public JsonTokenReader(Reader in) {
        this.reader = new JsonReader(in);
    }

    /**
     * Maps gson's token to TokenType by constant name, so the two enums must keep the same names
     * or valueOf fails.
     */
    public final TokenType peek() {
        try {
            return TokenType.of(reader.peek());
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    /**
     * False at the end of the current array or object.
     */
    public final boolean hasNext() {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final void beginArray() {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final void endArray() {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final void beginObject() {
        try {
            reader.beginObject();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final void endObject() {
        try {
            reader.endObject();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final String nextName() {
        try {
            return reader.nextName();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final String nextString() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final boolean nextBoolean() {
        try {
            return reader.nextBoolean();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    /**
     * A quoted number is also accepted; a value that does not fit an int throws
     * NumberFormatException, which is not wrapped.
     */
    public final int nextInt() {
        try {
            return reader.nextInt();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final double nextDouble() {
        try {
            return reader.nextDouble();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public final void nextNull() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }
}

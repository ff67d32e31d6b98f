package app.json.core;

import com.google.gson.JsonParseException;

/**
 * A value that could not be read from or written to its object.
 */
public class JsonAccessException extends JsonParseException {

    public JsonAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}

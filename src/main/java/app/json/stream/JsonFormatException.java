package app.json.stream;

import com.google.gson.JsonParseException;

/**
 * JSON that does not have the expected form.
 */
public class JsonFormatException extends JsonParseException {

    public JsonFormatException(String message) {
        super(message);
    }

    public JsonFormatException(Throwable cause) {
        super(cause);
    }
}

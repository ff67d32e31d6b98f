package app.json.stream;

/**
 * The kinds of tokens of a JSON stream, one for each {@link com.google.gson.stream.JsonToken}.
 */
public enum TokenType {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT;

    public static TokenType of(com.google.gson.stream.JsonToken token) {
        return valueOf(token.name());
    }
}

package app.json.core;

import app.json.stream.JsonTokenReader;

/**
 * How a JSON number is read into a Java number.
 */
public interface NumberStrategy {

    Number readNumber(JsonTokenReader in);
}

package app.json.core;

import app.json.stream.JsonTokenReader;

/**
 * The ways to read a JSON number: as a double, or as the text's own digits.
 */
public enum NumberPolicy implements NumberStrategy {
    DOUBLE {
        @Override
        public Number readNumber(JsonTokenReader in) {
            return in.nextDouble();
        }
    },
    LAZILY_PARSED_NUMBER {
        @Override
        public Number readNumber(JsonTokenReader in) {
            return new com.google.gson.internal.LazilyParsedNumber(in.nextString());
        }
    }
}

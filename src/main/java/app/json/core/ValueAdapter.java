package app.json.core;

import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;

/**
 * Reads and writes the values of one type as JSON.
 */
public abstract class ValueAdapter {

    public abstract Object read(JsonTokenReader in);

    public abstract void write(JsonTokenWriter out, Object value) throws IOException;
}

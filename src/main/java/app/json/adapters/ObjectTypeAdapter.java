/*
 * Reads any JSON value into plain Java objects, strings, numbers from the number strategy,
 * Booleans, nulls, ArrayLists and OrderedMaps, and writes objects by handing them to the adapter
 * the mapper picks for their runtime class. Reading walks nested arrays and objects with an
 * explicit stack rather than recursion: tryReadContainer opens a container, readTerminal takes
 * scalars, and read links each new value to its parent. Depth is thus limited by memory, not the
 * call stack.
 */
package app.json.adapters;

import app.json.core.JsonMapper;
import app.json.core.NumberPolicy;
import app.json.core.NumberStrategy;
import app.json.core.ValueAdapter;
import app.json.stream.JsonFormatException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;
import app.json.stream.TokenType;
import app.json.util.OrderedMap;

import format.MiscUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends ValueAdapter {
    public static final SyncTask DOUBLE_ADAPTER = new SyncTask(NumberPolicy.DOUBLE, 1);
    public final JsonMapper gson;
    public final NumberStrategy objectToNumberStrategy;

    public ObjectTypeAdapter(JsonMapper gson, NumberStrategy objectToNumberStrategy) {
        this.gson = gson;
        this.objectToNumberStrategy = objectToNumberStrategy;
    }

    /**
     * Handles only scalar tokens; NUMBER is delegated to objectToNumberStrategy, so the numeric
     * type returned depends on that strategy.
     */
    public final Serializable readTerminal(JsonTokenReader in, TokenType token) {
        switch (token) {
            case STRING:
                return in.nextString();
            case NUMBER:
                return objectToNumberStrategy.readNumber(in);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            // Names and closing tokens land here, which means the reader was not positioned on a
            // value.
            default:
                throw new IllegalStateException("Unexpected token: " + token);
        }
    }

    /**
     * Consumes the opening bracket or brace and returns a new empty container; for any other token
     * it consumes nothing and returns null so the caller reads a scalar instead.
     */
    public static Serializable tryReadContainer(JsonTokenReader in, TokenType token) throws JsonFormatException {
        switch (token) {
            case BEGIN_ARRAY:
                in.beginArray();
                return new ArrayList<>();
            case BEGIN_OBJECT:
                in.beginObject();
                return new OrderedMap(true);
            default:
                return null;
        }
    }

    @Override
    public final Object read(JsonTokenReader in) throws JsonFormatException {
        // A top-level scalar returns at once; only a container enters the loop below.
        TokenType token = in.peek();
        Object current = tryReadContainer(in, token);
        if (current == null) {
            return readTerminal(in, token);
        }
        // Nested containers are read iteratively; open parents wait on the stack.
        ArrayDeque<Object> containers = new ArrayDeque<>();
        while (true) {
            String name = null;
            if (in.hasNext()) {
                // Object members need their name read before the value; array elements have none,
                // so name stays null for them.
                if (current instanceof Map<?, ?>) {
                    name = in.nextName();
                }
                token = in.peek();
                // A child container is added to its parent while still empty and filled in later,
                // once it becomes current.
                Object value = tryReadContainer(in, token);
                boolean isContainer = value != null;
                if (value == null) {
                    value = readTerminal(in, token);
                }
                if (current instanceof List<?>) {
                    ((List<Object>) current).add(value);
                } else {
                    ((Map<String, Object>) current).put(name, value);
                }
                // Descending: the parent is pushed and the new container becomes current. For
                // [1,{"a":2}], 1 is added to the list, the map is added and becomes current, "a"
                // maps to 2, the map closes and the list is popped back.
                if (isContainer) {
                    containers.addLast(current);
                    current = value;
                }
            } else {
                // When current has no more entries its closing token is consumed, then the parent
                // is popped; the root is returned once the stack is empty.
                if (current instanceof List<?>) {
                    in.endArray();
                } else {
                    in.endObject();
                }
                if (containers.isEmpty()) {
                    return current;
                }
                current = containers.removeLast();
            }
        }
    }

    @Override
    public final void write(JsonTokenWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The adapter is chosen by runtime class, so a declared Object that holds a String or a
        // List is written by that type's adapter.
        ValueAdapter typeAdapter = MiscUtils.getComponent(gson, value.getClass());

        // A plain Object has no fields and is written as an empty object.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }
        typeAdapter.write(out, value);
    }
}

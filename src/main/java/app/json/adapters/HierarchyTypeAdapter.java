package app.json.adapters;

import app.json.core.ValueAdapter;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;

/**
 * The factory's adapter for one subtype of its hierarchy: reads with it and checks that the value
 * read is of that subtype.
 */
public final class HierarchyTypeAdapter extends ValueAdapter {
    public final SimpleTypeAdapterFactory factory;
    public final Class<?> rawType;

    public HierarchyTypeAdapter(SimpleTypeAdapterFactory factory, Class<?> rawType) {
        this.factory = factory;
        this.rawType = rawType;
    }

    @Override
    public Object read(JsonTokenReader in) {
        Object value = factory.match.read(in);
        if (value != null && !rawType.isInstance(value)) {
            throw new ClassCastException("Expected a " + rawType.getName() + " but was " + value.getClass().getName());
        }
        return value;
    }

    @Override
    public void write(JsonTokenWriter out, Object value) throws IOException {
        factory.match.write(out, value);
    }
}

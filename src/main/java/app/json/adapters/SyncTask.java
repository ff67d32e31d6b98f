package app.json.adapters;

import app.json.core.AdapterFactory;
import app.json.core.JsonMapper;
import app.json.core.NumberStrategy;
import app.json.core.ValueAdapter;
import app.json.reflect.TypeRef;

/**
 * Makes an ObjectTypeAdapter that reads numbers with the given strategy, for the type Object only.
 */
public final class SyncTask implements AdapterFactory {
    public final NumberStrategy numberStrategy;
    public final int kind;

    public SyncTask(NumberStrategy numberStrategy, int kind) {
        this.numberStrategy = numberStrategy;
        this.kind = kind;
    }

    @Override
    public ValueAdapter create(JsonMapper mapper, TypeRef type) {
        return type.rawType == Object.class ? new ObjectTypeAdapter(mapper, numberStrategy) : null;
    }
}

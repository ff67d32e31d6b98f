/*
 * Creates a value adapter for a requested type when that type matches the stored delegate.
 * matchKind picks the test: 0 needs the exact raw class, 1 accepts any subclass of the delegate
 * class, and any other value compares the whole type reference. Returning null tells the caller
 * this factory does not apply.
 */
package app.json.adapters;

import app.json.core.AdapterFactory;
import app.json.core.JsonMapper;
import app.json.core.ValueAdapter;
import app.json.reflect.TypeRef;

public final class SimpleTypeAdapterFactory implements AdapterFactory {
    /**
     * Also decides how delegate is cast: a Class for kinds 0 and 1, a TypeRef otherwise, so a
     * mismatched delegate fails with ClassCastException.
     */
    public final int matchKind;
    public final Object delegate;
    public final ValueAdapter match;

    public SimpleTypeAdapterFactory(Object delegate, ValueAdapter match, int matchKind) {
        this.matchKind = matchKind;
        this.delegate = delegate;
        this.match = match;
    }

    @Override
    public final ValueAdapter create(JsonMapper gson, TypeRef typeToken) {
        return switch (matchKind) {
            case 0 -> typeToken.rawType == (Class<?>) delegate ? match : null;
            case 1 -> {
                Class<?> raw = typeToken.rawType;
                // For hierarchy matches a new HierarchyTypeAdapter is built per call with the
                // requested raw class, rather than returning match directly.
                yield !((Class<?>) delegate).isAssignableFrom(raw) ? null : new HierarchyTypeAdapter(this, raw);
            }
            // Equality on the whole TypeRef, so it can also tell apart generic arguments where the
            // raw classes are the same.
            default -> typeToken.equals((TypeRef) delegate) ? match : null;
        };
    }

    @Override
    public String toString() {
        // Only kinds 0 and 1 print the delegate and adapter; other kinds fall back to Object's
        // default text.
        return switch (matchKind) {
            case 0 -> "Factory[type=" + ((Class<?>) delegate).getName() + ",adapter=" + match + "]";
            case 1 ->
                    "Factory[typeHierarchy=" + ((Class<?>) delegate).getName() + ",adapter=" + match + "]";
            default -> super.toString();
        };
    }
}

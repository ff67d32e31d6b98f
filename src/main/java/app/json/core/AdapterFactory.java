package app.json.core;

import app.json.reflect.TypeRef;

/**
 * Makes the adapter for a type, or null when the type is not its own.
 */
public interface AdapterFactory {

    ValueAdapter create(JsonMapper mapper, TypeRef type);
}

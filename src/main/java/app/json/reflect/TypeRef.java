package app.json.reflect;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A type and its raw class, as a {@link TypeToken} gives them.
 */
public class TypeRef {

    public final Type type;
    public final Class<?> rawType;

    public TypeRef(Type type) {
        TypeToken<?> token = TypeToken.get(type);
        this.type = token.getType();
        this.rawType = token.getRawType();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeRef && type.equals(((TypeRef) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}

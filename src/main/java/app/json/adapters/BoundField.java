/*
 * Writes one reflected property of an object as a named JSON member. The value comes from the
 * getter when one is set, otherwise from the field itself, and writeAdapter turns it into tokens.
 * readAdapter, nullable and stringified are only stored here for other code to use. When
 * forceAccess is set, an access check runs on the parent before the value is read.
 */
package app.json.adapters;

import app.json.access.ReflectionUtils;
import app.json.core.JsonAccessException;
import app.json.core.ValueAdapter;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundField {
    /**
     * Taken from the constructor's isAccessor flag; it decides whether writeField runs the access
     * check first.
     */
    public final boolean forceAccess;
    public final Method getter;
    public final ValueAdapter writeAdapter;
    public final String jsonName;
    public final ValueAdapter readAdapter;
    public final Field field;
    public final String fieldName;
    public final boolean nullable;
    public final boolean stringified;

    public BoundField(String jsonName, Field field, boolean isAccessor, Method getter, ValueAdapter writeAdapter, ValueAdapter readAdapter, boolean nullable, boolean stringified) {
        this.forceAccess = isAccessor;
        this.getter = getter;
        this.writeAdapter = writeAdapter;
        this.readAdapter = readAdapter;
        this.nullable = nullable;
        this.stringified = stringified;
        this.jsonName = jsonName;
        this.field = field;
        this.fieldName = field.getName();
    }

    /**
     * The caller must have opened an object on out, since this writes a name followed by a value.
     */
    public final void writeField(JsonTokenWriter out, Object parent) throws IOException, IllegalAccessException {
        // The check gets the getter when one exists, otherwise the field, matching the member that
        // is read next.
        if (forceAccess) {
            if (getter == null) {
                AccessChecks.checkAccessible(parent, field);
            } else {
                AccessChecks.checkAccessible(parent, getter);
            }
        }
        Object fieldValue;
        if (getter != null) {
            try {
                fieldValue = getter.invoke(parent);
            } catch (InvocationTargetException e) {
                String getterName = ReflectionUtils.describe(getter, false);
                throw new JsonAccessException("Accessor " + getterName + " threw exception", e.getCause());
            }
        } else {
            fieldValue = field.get(parent);
        }
        // A property whose value is the parent itself is skipped entirely, name included, so the
        // output has no entry for it rather than recursing into the same object.
        if (fieldValue == parent) {
            return;
        }
        out.name(jsonName);
        writeAdapter.write(out, fieldValue);
    }
}

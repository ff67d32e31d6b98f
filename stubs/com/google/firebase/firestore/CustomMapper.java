/*
 * Part of the Cloud Firestore stand-in: turns objects with public fields into stored maps and
 * back, as the real client maps documents to plain classes.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CustomMapper {

    private CustomMapper() {
    }

    /** A value as the store keeps it: maps, lists, strings, numbers, booleans, dates. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Date || value instanceof FieldValue) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), toStored(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                out.add(toStored(item));
            }
            return out;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> out = new HashMap<>();
        for (Field field : fields(value.getClass())) {
            try {
                Object fieldValue = field.get(value);
                // A null @ServerTimestamp field gets the device clock's time here, while Cloud
                // Firestore fills it with the server's time of the write.
                if (fieldValue == null && field.isAnnotationPresent(ServerTimestamp.class)) {
                    fieldValue = new Date();
                }
                out.put(field.getName(), toStored(fieldValue));
            } catch (IllegalAccessException ignored) {
            }
        }
        return out;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : fields(type)) {
                if (data.containsKey(field.getName())) {
                    field.set(object, convert(data.get(field.getName()), field.getType(), field.getGenericType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map document to " + type.getName(), e);
        }
    }

    /**
     * Only public fields are read and written in this stub, whereas Cloud Firestore's mapper also
     * goes through public getters and setters.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                    out.add(field);
                }
            }
        }
        return out;
    }

    private static Object convert(Object value, Class<?> type, Type generic) {
        if (value == null) {
            return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : convert(0L, type, type)) : null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == String.class) return String.valueOf(n);
            return n;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Map && !Map.class.isAssignableFrom(type) && type != Object.class) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            return toObject(map, type);
        }
        if (value instanceof Map && generic instanceof ParameterizedType) {
            return value;
        }
        // A list comes back as stored, so items that were stored as maps stay maps, whereas Cloud
        // Firestore builds them into the list's element type.
        return value;
    }
}

/*
 * Wraps the served JSONObject so that its overridden reads and writes throw the unchecked b_2
 * instead of the checked JSONException, and so that nested objects and arrays come back as c_2 and
 * a_2. The string constructor parses one value through i and then copies each key into this
 * object. from does the conversion: it recursively copies plain JSONObject and JSONArray values
 * into c_2 and a_2. getJSONObject, getJSONArray and their opt forms run the stored value through
 * from before checking its type.
 */
package org.json;

import java.util.Iterator;

/**
 * A JSON object handing on to the served JSONObject, whose errors are unchecked (b_2) and whose
 * nested objects and arrays are c_2 and a_2.
 */
public class c_2 extends JSONObject {
    public c_2() {
    }

    public c_2(String json) {
        // i's nextValue already passes its result through from, so a parsed object arrives as a
        // c_2. A top-level array or scalar fails the check below.
        Object value = new i(json).e();
        if (!(value instanceof JSONObject)) {
            throw new b_2("A JSONObject text must begin with '{'");
        }
        JSONObject source = (JSONObject) value;
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            // This put is the override below, so a value the base class rejects surfaces as b_2.
            put(key, source.opt(key));
        }
    }

    /**
     * A parsed value with its objects and arrays turned into c_2 and a_2.
     */
    public static Object from(Object value) {
        // A value that is already c_2 or a_2 is returned itself and is not copied again, and its
        // children are not visited; scalars and null also pass through unchanged.
        if (value instanceof JSONObject && !(value instanceof c_2)) {
            JSONObject source = (JSONObject) value;
            c_2 copy = new c_2();
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String key = it.next();
                // Each child is converted recursively. For example, {"a":[{"b":1}]} becomes a c_2
                // whose "a" is an a_2 holding a c_2.
                copy.put(key, from(source.opt(key)));
            }
            return copy;
        }
        if (value instanceof JSONArray && !(value instanceof a_2)) {
            JSONArray source = (JSONArray) value;
            a_2 copy = new a_2();
            for (int index = 0; index < source.length(); index++) {
                copy.put(from(source.opt(index)));
            }
            return copy;
        }
        return value;
    }

    @Override
    public c_2 put(String name, boolean value) {
        // Boxing routes every primitive put through the one wrapping put(String, Object).
        return put(name, (Object) value);
    }

    @Override
    public c_2 put(String name, double value) {
        return put(name, (Object) value);
    }

    @Override
    public c_2 put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public c_2 put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public c_2 put(String name, Object value) {
        try {
            super.put(name, value);
            return this;
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public Object get(String name) {
        try {
            return super.get(name);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public String getString(String name) {
        try {
            return super.getString(name);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public int getInt(String name) {
        try {
            return super.getInt(name);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public long getLong(String name) {
        try {
            return super.getLong(name);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public boolean getBoolean(String name) {
        try {
            return super.getBoolean(name);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public c_2 getJSONObject(String name) {
        // A missing key makes get throw b_2. A stored plain JSONObject comes back as a fresh copy,
        // so changes to the result are not written back; a stored c_2 is returned itself.
        Object value = from(get(name));
        if (value instanceof c_2) {
            return (c_2) value;
        }
        throw new b_2("JSONObject[" + name + "] is not a JSONObject.");
    }

    @Override
    public a_2 getJSONArray(String name) {
        Object value = from(get(name));
        if (value instanceof a_2) {
            return (a_2) value;
        }
        throw new b_2("JSONObject[" + name + "] is not a JSONArray.");
    }

    @Override
    public c_2 optJSONObject(String name) {
        // opt gives null for a missing key and from passes null through, so the result is null
        // then, as it is for a value of another type.
        Object value = from(opt(name));
        return value instanceof c_2 ? (c_2) value : null;
    }

    @Override
    public a_2 optJSONArray(String name) {
        Object value = from(opt(name));
        return value instanceof a_2 ? (a_2) value : null;
    }
}

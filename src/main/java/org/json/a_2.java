package org.json;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * A JSON array handing on to the served JSONArray, whose errors are unchecked (b_2) and whose
 * nested objects and arrays are c_2 and a_2. a is the list of its values; b gives the object at
 * an index, g the object at an index or null, i the text of the value at an index.
 */
public class a_2 extends JSONArray {
    public final List<Object> a = new AbstractList<Object>() {
        @Override
        public Object get(int index) {
            return opt(index);
        }

        @Override
        public int size() {
            return length();
        }
    };

    public a_2() {
    }

    public a_2(Collection values) {
        for (Object value : values) {
            put(c_2.from(value));
        }
    }

    public a_2(String json) {
        Object value = new i(json).e();
        if (!(value instanceof JSONArray)) {
            throw new b_2("A JSONArray text must start with '['");
        }
        JSONArray source = (JSONArray) value;
        for (int index = 0; index < source.length(); index++) {
            put(source.opt(index));
        }
    }

    @Override
    public a_2 put(Object value) {
        super.put(value);
        return this;
    }

    @Override
    public a_2 put(int index, Object value) {
        try {
            super.put(index, value);
            return this;
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public Object get(int index) {
        try {
            return super.get(index);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public String getString(int index) {
        try {
            return super.getString(index);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public int getInt(int index) {
        try {
            return super.getInt(index);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public c_2 getJSONObject(int index) {
        Object value = c_2.from(get(index));
        if (value instanceof c_2) {
            return (c_2) value;
        }
        throw new b_2("JSONArray[" + index + "] is not a JSONObject.");
    }

    @Override
    public c_2 optJSONObject(int index) {
        Object value = c_2.from(opt(index));
        return value instanceof c_2 ? (c_2) value : null;
    }

    @Override
    public a_2 optJSONArray(int index) {
        Object value = c_2.from(opt(index));
        return value instanceof a_2 ? (a_2) value : null;
    }

    public final c_2 b(int index) {
        return getJSONObject(index);
    }

    public final c_2 g(int index) {
        return optJSONObject(index);
    }

    public final String i(int index) {
        return optString(index);
    }
}

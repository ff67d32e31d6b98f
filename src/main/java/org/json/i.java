package org.json;

/**
 * A JSON tokener handing on to the served JSONTokener; objects and arrays it reads come back as
 * c_2 and a_2. a steps back one character, c gives the next character that is not white space
 * ('\0' at the end), e the next value, f an exception for a syntax error.
 */
public class i extends JSONTokener {
    public final d_2 config;

    public i(String in, d_2 config) {
        super(in);
        this.config = config;
    }

    public i(String in) {
        this(in, new d_2());
    }

    public final void a() {
        back();
    }

    public final char c() {
        try {
            return nextClean();
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public final Object e() {
        try {
            return nextValue();
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public final b_2 f(String message) {
        return new b_2(message + toString());
    }

    @Override
    public Object nextValue() throws JSONException {
        return c_2.from(super.nextValue());
    }
}

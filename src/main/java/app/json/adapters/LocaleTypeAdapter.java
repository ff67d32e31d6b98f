/*
 * Reads and writes a Locale as one JSON string built from Locale.toString. Reading splits the
 * string on underscores into language, country and variant and picks the Locale constructor that
 * matches how many parts were found. A JSON null reads as null, and a null Locale is passed on as
 * a null string value.
 */
package app.json.adapters;

import app.json.core.ValueAdapter;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;
import app.json.stream.TokenType;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends ValueAdapter {

    @Override
    public final Object read(JsonTokenReader in) {
        if (in.peek() == TokenType.NULL) {
            in.nextNull();
            return null;
        }
        String locale = in.nextString();
        // StringTokenizer skips empty tokens, so "en_US" gives language "en" and country "US",
        // while "en__POSIX" gives country "POSIX" and no variant.
        StringTokenizer tokenizer = new StringTokenizer(locale, "_");
        String language = null;
        String country = null;
        String variant = null;
        if (tokenizer.hasMoreElements()) {
            language = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreElements()) {
            country = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreElements()) {
            variant = tokenizer.nextToken();
        }
        // With no country, an input with no tokens at all, such as an empty string, becomes a
        // Locale with an empty language instead of passing null.
        if (country == null && variant == null) {
            return new Locale(language == null ? "" : language);
        }
        if (variant == null) {
            return new Locale(language, country);
        }
        return new Locale(language, country, variant);
    }

    @Override
    public final void write(JsonTokenWriter out, Object value) throws IOException {
        Locale loc = (Locale) value;
        out.stringValue(loc == null ? null : loc.toString());
    }
}

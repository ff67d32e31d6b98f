/*
 * Static helpers, mostly for string building: they join strings and ints in fixed orders, and
 * several are aliases that forward to one shared method. A few others compute a row index, add
 * items to lists or maps, log a message, or wrap a Gson adapter as a write-only JSON value
 * adapter. The class keeps no state of its own.
 */
package format;

import androidx.camera.core.impl.d2_2;
import androidx.camera.core.impl.e2_2;
import androidx.camera.core.impl.f2_2;

import com.amazonaws.regions.Region;

import app.json.core.JsonMapper;
import app.json.core.ValueAdapter;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import logging.Logger;

import tables.LookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MiscUtils {

    /**
     * Offsets the row from base, scales it by stride and adds offset; e.g. row 5, base 2, stride
     * 10, offset 3 gives (5-2)*10+3 = 33. The int arithmetic wraps on overflow.
     */
    public static int computeIndex(int row, int base, int stride, int offset) {
        return (row - base) * stride + offset;
    }
    /** The value between the two texts, e.g. surround(7, "a=", ";") gives "a=7;". */
    public static String surround(int value, String before, String after) {
        return before + value + after;
    }

    public static int lookupValue(int key, LookupTable table) {
        return table.lookup(key);
    }
    /**
     * The given queue goes into the list, and a newly constructed instance is returned, not the
     * one just added.
     */
    public static d2_2 appendNew(ArrayList list, d2_2 queue) {
        list.add(queue);
        return new d2_2();
    }
    /**
     * The region is both added to the list and returned, so callers can keep building the list
     * while using the new entry.
     */
    public static Region createRegion(String id, String displayName, ArrayList regions) {
        Region region = new Region(id, displayName);
        regions.add(region);
        return region;
    }
    /**
     * End trim comes first in the parameters. Cuts startTrim chars from the front and endTrim from
     * the back; e.g. trimStartEnd(1, 2, "abcdef") gives substring(2, 5) = "cde". Throws
     * StringIndexOutOfBoundsException when the two trims together exceed the length.
     */
    public static String trimStartEnd(int endTrim, int startTrim, String text) {
        return text.substring(startTrim, text.length() - endTrim);
    }
    public static String concatWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }
    /**
     * Appends to the caller's builder, which keeps the text and value afterward. The return is the
     * builder's whole content, not just the new part; e.g. with builder "x", appendIntTo(7, "=",
     * builder) returns "x=7".
     */
    public static String appendIntTo(int value, String text, StringBuilder builder) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }
    public static String concatLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }
    public static String concat4(String s, String s1, String s2, String s3) {
        return new StringBuilder(s).append(s1).append(s2).append(s3).toString();
    }
    public static String concat5(String s, String s1, String s2, String s3, String s4) {
        return new StringBuilder(s).append(s1).append(s2).append(s3).append(s4).toString();
    }
    public static String appendAll(String s, String s1, String s2, StringBuilder builder) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }
    public static StringBuilder newBuilder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
    public static StringBuilder newBuilderOf(String s) {
        return new StringBuilder().append(s);
    }
    /**
     * The second int is appended before s2 although it comes last in the parameters;
     * buildString("r", 1, "c", "!", 2) gives "r1c2!".
     */
    public static StringBuilder buildString(String s, int i1, String s1, String s2, int i2) {
        return new StringBuilder(s).append(i1).append(s1).append(i2).append(s2);
    }
    public static StringBuilder newBuilderPair(String s, String s1) {
        return new StringBuilder().append(s).append(s1);
    }
    /**
     * Components are looked up by their class: the mapper's Gson adapter for that class, which
     * writes values of it.
     */
    public static ValueAdapter getComponent(JsonMapper registry, Class type) {
        // The adapter is looked up once, when getComponent runs, and reused by each write. read
        // always throws UnsupportedOperationException, so the result can only serialize.
        final TypeAdapter adapter = registry.gson.getAdapter(type);
        return new ValueAdapter() {
            @Override
            public Object read(JsonTokenReader in) {
                throw new UnsupportedOperationException("write-only adapter");
            }

            @Override
            public void write(JsonTokenWriter out, Object value) throws IOException {
                adapter.write(out, value);
            }
        };
    }
    public static void logMessage(int value, String text) {
        Logger.log(new StringBuilder(text).append(value).toString());
    }
    /**
     * Both ints are boxed to Integer; a key2 equal to key overwrites the first value.
     */
    public static void putPair(int value, HashMap map, String key, int value2, String key2) {
        map.put(key, value);
        map.put(key2, value2);
    }
    public static void enqueueCapture(f2_2 session, e2_2 config, long timestamp, d2_2 queue) {
        queue.a(new androidx.camera.core.impl.i(session, config, timestamp));
    }
    /**
     * Appends in the order i1, s, i2, s1: appendFour(b, 3, "x", 4, "y") adds "3x4y". Nothing is
     * returned; the builder holds the result.
     */
    public static void appendFour(StringBuilder builder, int i1, String s, int i2, String s1) {
        builder.append(i1);
        builder.append(s);
        builder.append(i2);
        builder.append(s1);
    }
    public static String joinStrings(String s, String s1, String s2, String s3) {
        return s + s1 + s2 + s3;
    }

    /** The parts one after another, e.g. concat("users.", "7", ".likes.", "9") gives "users.7.likes.9". */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
    /** i2 is appended before s2, as in buildString. */
    public static StringBuilder concat(String s, int i1, String s1, String s2, int i2) {
        return buildString(s, i1, s1, s2, i2);
    }
    /**
     * Same as buildString, argument for argument, as is wrapTwoInts.
     */
    public static StringBuilder interleave(String s, int i1, String s1, String s2, int i2) {
        return buildString(s, i1, s1, s2, i2);
    }
    public static StringBuilder wrapTwoInts(String s, int i1, String s1, String s2, int i2) {
        return buildString(s, i1, s1, s2, i2);
    }
    /**
     * Alias of concatWithInt, as are joinInt and concatWithNumber; e.g. wrapInt(5, "[", "]") gives
     * "[5]".
     */
    public static String wrapInt(int value, String prefix, String suffix) {
        return concatWithInt(value, prefix, suffix);
    }
    public static String joinInt(int value, String prefix, String suffix) {
        return concatWithInt(value, prefix, suffix);
    }
    public static String concatWithNumber(int value, String prefix, String suffix) {
        return concatWithInt(value, prefix, suffix);
    }
    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        return newBuilder(value, prefix, suffix);
    }
    public static StringBuilder builder(String s) {
        return newBuilderOf(s);
    }
    public static StringBuilder toBuilder(String s) {
        return newBuilderOf(s);
    }
    public static StringBuilder builderOf(String s, String s1) {
        return newBuilderPair(s, s1);
    }
    /** Appends s, value and s1 to the builder and returns its whole content. */
    public static String appendAndBuild(String s, String value, String s1, StringBuilder builder) {
        return appendAll(s, value, s1, builder);
    }
    public static String appendInt(int value, String text, StringBuilder builder) {
        return appendIntTo(value, text, builder);
    }
    /**
     * The separator goes before the value: with builder "a", appendWithSeparator(2, ",", builder)
     * returns "a,2".
     */
    public static String appendWithSeparator(int value, String separator, StringBuilder builder) {
        return appendIntTo(value, separator, builder);
    }
    /**
     * Logs the text followed by the value through logMessage and returns nothing.
     */
    public static void withPrefix(int value, String text) {
        logMessage(value, text);
    }
    /**
     * String concatenation turns a null part into "null".
     */
    public static String wrap(String before, String value, String after) {
        return before + value + after;
    }
    /** The text without the suffix when it ends with it, else the text as is. */
    public static String removeSuffix(String text, String suffix) {
        // e.g. removeSuffix("photo.jpg", ".jpg") gives "photo", while removeSuffix("photo.png",
        // ".jpg") returns "photo.png".
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }
}

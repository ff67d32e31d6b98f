/*
 * Stand-in for small shared helpers that the app's code calls under this Play services name
 * (string building, list access, a linear blend): not served by any registry under this name.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class a_2 {

    private a_2() {
    }

    /** (value - from) * factor + base: moves from toward value by factor. */
    public static float a(float value, float from, float factor, float base) {
        return (value - from) * factor + base;
    }

    /** The element at index is read; it can't be of the type the caller expects. */
    public static ClassCastException g(int index, ArrayList list) {
        list.get(index);
        return new ClassCastException();
    }

    /** The next element is read; it can't be of the type the caller expects. */
    public static ClassCastException h(Iterator iterator) {
        iterator.next();
        return new ClassCastException();
    }

    /** The element fromEnd places from the end (1 is the last). */
    public static Object i(int fromEnd, ArrayList list) {
        return list.get(list.size() - fromEnd);
    }

    public static String k(int value, String text) {
        return value + text;
    }

    /** The package name followed by suffix, built in sb. */
    public static String l(Context context, StringBuilder sb, String suffix) {
        sb.append(context.getPackageName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String n(String first, Object second) {
        return first + second;
    }

    public static String o(String first, String second, String third) {
        return first + second + third;
    }

    public static String r(StringBuilder sb, double value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String s(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static StringBuilder t(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    public static StringBuilder u(String first, String second, String third, String fourth, String fifth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb;
    }

    public static void v(MediaMetadataRetriever retriever) throws IOException {
        retriever.release();
    }

    /** Appends coalesce(first, second, '') and then rest to sb. */
    public static void z(String first, String second, String rest, StringBuilder sb) {
        sb.append("   coalesce( ");
        sb.append(first);
        sb.append(",");
        sb.append(second);
        sb.append(", '')");
        sb.append(rest);
    }
}

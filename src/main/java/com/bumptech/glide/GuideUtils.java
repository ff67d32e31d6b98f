package com.bumptech.glide;

import android.database.Cursor;

/**
 * The cursor helpers of d_2 under the names that the guide's records read them by.
 */
public abstract class GuideUtils extends d_2 {
    public static int getIntColumn(String column, Cursor cursor) {
        return getInt(column, cursor);
    }

    public static String getStringColumn(String column, Cursor cursor) {
        return getString(column, cursor);
    }
}

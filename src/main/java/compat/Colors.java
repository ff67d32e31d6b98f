/*
 * Turns a colour resource id into its colour int through ContextCompat.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours of resources. */
public class Colors {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

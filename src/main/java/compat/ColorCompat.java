package compat;

import androidx.core.content.ContextCompat;

/** The resource look-ups of ContextCompat (colours, colour lists, drawables, permissions). */
public class ColorCompat extends ContextCompat {
    protected ColorCompat() {
    }
}

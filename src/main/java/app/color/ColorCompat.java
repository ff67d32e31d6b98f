package app.color;

/** The same resource look-ups as compat.ColorCompat. */
public class ColorCompat extends compat.ColorCompat {
    protected ColorCompat() {
    }
}

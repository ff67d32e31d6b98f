package app.compat;

/** The colour and drawable look-ups of {@link compat.ColorCompat}, under this package's name. */
public class ColorCompat extends compat.ColorCompat {
    protected ColorCompat() {
    }
}

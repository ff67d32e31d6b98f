package app.util.compat;

public class ColorCompat {
}

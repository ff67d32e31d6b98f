package app.color;

public class ColorCompat {
}

package compat;

public class ColorCompat {
}

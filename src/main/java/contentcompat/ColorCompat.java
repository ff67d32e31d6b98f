package contentcompat;

public class ColorCompat {
}

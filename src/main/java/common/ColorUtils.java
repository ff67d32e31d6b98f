package common;

public class ColorUtils {
}

package types;

public class ColorUtils {
}

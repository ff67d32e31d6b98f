package bd;

public class ColorUtils {
}

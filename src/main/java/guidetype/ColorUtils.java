package guidetype;

public class ColorUtils {
}

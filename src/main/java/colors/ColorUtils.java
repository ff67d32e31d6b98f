package colors;

public class ColorUtils {

}

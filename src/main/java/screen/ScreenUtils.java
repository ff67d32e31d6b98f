package screen;

public class ScreenUtils {
}

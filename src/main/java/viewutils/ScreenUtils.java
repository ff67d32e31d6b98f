package viewutils;

public class ScreenUtils {
}

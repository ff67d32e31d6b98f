package materialutils;

public class LayoutUtils {
}

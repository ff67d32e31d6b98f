package app.util;

public class StringUtils {
}

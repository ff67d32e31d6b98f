package util2;

public class StringUtils {
}

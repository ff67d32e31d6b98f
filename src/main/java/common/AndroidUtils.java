package common;

public class AndroidUtils {
}

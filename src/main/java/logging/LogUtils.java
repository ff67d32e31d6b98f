package logging;

public class LogUtils {
}

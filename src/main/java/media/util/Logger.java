package media.util;

public class Logger {
}

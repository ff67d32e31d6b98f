package logging;

public class Loggers {
}

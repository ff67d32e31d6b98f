package n3;

public class Logger {
}

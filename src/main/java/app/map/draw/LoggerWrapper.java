package app.map.draw;

public class LoggerWrapper {
}

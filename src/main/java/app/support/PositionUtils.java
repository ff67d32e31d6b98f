package app.support;

public class PositionUtils {
}

package app.support;

public class PositionInfo {
}

package app.selection;

public class PositionListener {
}

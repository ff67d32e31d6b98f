package app.selection;

public interface PositionListener {
}

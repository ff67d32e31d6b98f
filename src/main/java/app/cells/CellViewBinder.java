package app.cells;

public class CellViewBinder {
}

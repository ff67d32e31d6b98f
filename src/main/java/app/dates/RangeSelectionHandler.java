package app.dates;

public class RangeSelectionHandler {
}

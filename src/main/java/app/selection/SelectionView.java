package app.selection;

public class SelectionView {
}

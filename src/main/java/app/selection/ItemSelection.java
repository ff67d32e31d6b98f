package app.selection;

public class ItemSelection {
}

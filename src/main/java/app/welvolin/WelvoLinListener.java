package app.welvolin;

/**
 * Marks the screen that takes the sort order chosen in a {@link WelvoLinSelectionFragment}.
 */
public interface WelvoLinListener {
}

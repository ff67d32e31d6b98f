package app.dialogs3;

/**
 * Marks the screen that takes the dialogs' "back to my itinerary" choice.
 */
public interface BackButtonHandler {
}

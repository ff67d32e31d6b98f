package resources;

/**
 * Told when the toggle of a list row changes (DelegatingCallback hands the new state to the row's
 * list).
 */
public interface ToggleListener {

    void onToggled(boolean checked);
}

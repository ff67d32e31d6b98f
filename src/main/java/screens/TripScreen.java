package screens;

/** A trip screen that can load its content again. */
public interface TripScreen {
    void refresh();
}

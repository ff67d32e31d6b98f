package app.util;

/**
 * A use of the camera (UseCase under its short name) that a screen binds to its lifecycle; config
 * holds its settings.
 */
public abstract class d1_2 {
    public final Object config;

    protected d1_2(Object config) {
        this.config = config;
    }
}

package events;

/** A launcher registered with a screen for an activity result. */
public class Registration {
    public final e.c_2 launcher;

    public Registration(e.c_2 launcher) {
        this.launcher = launcher;
    }
}

package app.tasks;

/** What to do when unique periodic work of the same name exists. */
public enum n_2 {
    REPLACE, KEEP, UPDATE, CANCEL_AND_REENQUEUE
}

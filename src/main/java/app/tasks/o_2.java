package app.tasks;

/** What to do when unique work of the same name exists. */
public enum o_2 {
    REPLACE, KEEP, APPEND, APPEND_OR_REPLACE
}

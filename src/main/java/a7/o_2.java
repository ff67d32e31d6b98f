package a7;

/** What to do when unique work of the same name exists (app.tasks.o_2 under its other short name). */
public enum o_2 {
    REPLACE, KEEP, APPEND, APPEND_OR_REPLACE
}

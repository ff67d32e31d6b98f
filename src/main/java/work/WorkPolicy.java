package work;

/** What to do when unique work of the same name exists, as androidx.work.ExistingWorkPolicy. */
public enum WorkPolicy {
    REPLACE, KEEP, APPEND, APPEND_OR_REPLACE
}

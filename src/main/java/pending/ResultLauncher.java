package pending;

/**
 * A registered activity-result launcher, as the screens hold it: launch hands the input (an
 * intent, permissions, a MIME type) to the activity it starts.
 */
public interface ResultLauncher {
    void launch(Object input);
}

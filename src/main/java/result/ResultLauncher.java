package result;

/**
 * An activity-result launcher that a screen registered, under the name this package's callers
 * use.
 */
public class ResultLauncher extends e.c_2 {

    public ResultLauncher(e.c_2 registered) {
        super(registered.launcher);
    }
}

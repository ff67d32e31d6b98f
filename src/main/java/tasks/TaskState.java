/*
 * Two static int fields, both zero until some code assigns them.
 */
package tasks;

public class TaskState {
    public static int FAILED;
    public static int SUCCEEDED;
}

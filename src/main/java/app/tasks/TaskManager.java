/*
 * getInstance takes a context, returns nothing and does nothing with it.
 */
package app.tasks;

public class TaskManager {

    public TaskManager() {
    }

    public static void getInstance(android.content.Context a0) {
    }
}

package app.tasks;

public class WorkScheduler {

    public WorkScheduler() {
    }

    public static Object cacheKeyFor(String a0) {
        return null;
    }

    public static void getInstance(android.content.Context a0) {
    }
}

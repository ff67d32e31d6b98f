/*
 * Holds a unit of work's mutable data: id, state, constraints, input, generation, attempt and
 * period counters, and timing values. Its methods return fixed values: copy gives null, isPeriodic
 * false and nextRunTime null, whatever the arguments or fields hold.
 */
package app.dispatch;

public class WorkSpec {
    public Object constraints;
    public Object input;
    public Object generation;
    public String id;
    public long lastEnqueueTime;
    public int overrideGeneration;
    public int periodCount;
    public int runAttemptCount;
    public long scheduleOverride;
    public app.tasks.WorkState state;

    public WorkSpec() {
    }

    public static app.dispatch.WorkSpec copy(app.dispatch.WorkSpec a0, Object a1, app.tasks.WorkState a2, Object a3, Object a4, int a5, long a6, int a7, int a8, long a9, int a10, int a11) {
        return null;
    }

    public boolean isPeriodic() {
        return false;
    }

    public Object nextRunTime() {
        return null;
    }
}

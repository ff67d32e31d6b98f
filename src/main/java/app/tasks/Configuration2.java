/*
 * Holds three public mutable fields, all null after the no-argument constructor.
 */
package app.tasks;

public class Configuration2 {
    public Object runnableScheduler;
    public app.tasks.Logger2 clock;
    public Object schedulerLimit;

    public Configuration2() {
    }
}

package app.tasks;

public class Configuration2 {
    public Object runnableScheduler;
    public Object clock;
    public Object schedulerLimit;

    public Configuration2() {
    }
}

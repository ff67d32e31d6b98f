package app.tasks;

public class Configuration2 {
    public Object clock;
    public Object schedulerLimit;

    public Configuration2() {
    }
}

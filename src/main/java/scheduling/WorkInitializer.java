package scheduling;

public class WorkInitializer {
    public Object scheduler;
    public Object store;
}

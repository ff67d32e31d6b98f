package tasks;

public class WorkStatus {
    public int state;
}

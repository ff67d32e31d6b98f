package app.task;

public class WaitingTaskRunner {

    public WaitingTaskRunner(agenda.AgendaFragment a0, int a1) {
    }
}

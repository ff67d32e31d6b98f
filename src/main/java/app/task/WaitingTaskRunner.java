package app.task;

import app.delegate.DelegatingCallback;

/**
 * The agenda's import task (kind 12): the waiting button runs DelegatingCallback's kind, which
 * posts the selected events as activities of the voyage.
 */
public class WaitingTaskRunner extends DelegatingCallback {

    public WaitingTaskRunner(agenda.AgendaFragment a0, int a1) {
        super(a0, a1);
    }
}

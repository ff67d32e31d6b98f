package ui.list;

/** Runs the wrapped action, if there is one. */
public final class ActionRunner implements Runnable {
  public final int mode;
  public final Runnable action;

  public ActionRunner(Runnable action, int mode) {
    super();
    this.mode = mode;
    this.action = action;
  }

  @Override
  public final void run() {
    // A null action makes run a no-op; mode is never read here.
    if (action != null) {
      action.run();
    }
  }
}

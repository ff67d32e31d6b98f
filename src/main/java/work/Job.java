package work;

import app.running.RunningState;

/** A long job that an import polls between steps, and stops once it no longer runs. */
public interface Job extends RunningState {
}

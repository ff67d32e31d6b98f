package app.running;

public interface RunningState {
}

package states;

public class ProgressState {
}

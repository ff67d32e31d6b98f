package states;

public class ProgressTask {
}

package states;

public class ProgressResult {
}

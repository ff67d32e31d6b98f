package extractor;

public class ClockState {
}

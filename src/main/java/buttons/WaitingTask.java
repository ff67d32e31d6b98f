package buttons;

public class WaitingTask {
}

package bolts;

public class TaskCompletionSource {
}

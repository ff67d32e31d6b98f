package bolts;

public class Task {
}

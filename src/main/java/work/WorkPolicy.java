package work;

public class WorkPolicy {
}

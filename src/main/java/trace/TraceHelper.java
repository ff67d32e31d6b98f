package trace;

public class TraceHelper {
}

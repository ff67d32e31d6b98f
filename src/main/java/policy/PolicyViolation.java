package policy;

/** A broken policy, thrown from the task that found it. */
public class PolicyViolation extends RuntimeException {

    public PolicyViolation(String message) {
        super(message);
    }
}

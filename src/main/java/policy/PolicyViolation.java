package policy;

public class PolicyViolation {
}

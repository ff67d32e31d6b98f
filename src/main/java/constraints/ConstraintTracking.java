package constraints;

public class ConstraintTracking {
}

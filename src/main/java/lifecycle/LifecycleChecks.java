package lifecycle;

public class LifecycleChecks {
}

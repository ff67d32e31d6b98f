package e;

/**
 * The activity-result callback under its coined name: receives the parsed result of a launch.
 */
public interface b_2 {
    void b(Object result);
}

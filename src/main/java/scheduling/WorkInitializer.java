package scheduling;

public class WorkInitializer {
}

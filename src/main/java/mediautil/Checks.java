package mediautil;

public class Checks {
}

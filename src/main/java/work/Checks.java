package work;

public class Checks {
}

package checks;

public class Checks {
}

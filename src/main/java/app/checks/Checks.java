package app.checks;

public class Checks {
}

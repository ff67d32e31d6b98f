package app.util;

public class Checks {
}

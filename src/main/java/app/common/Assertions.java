package app.common;

public class Assertions {
}

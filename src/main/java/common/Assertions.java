package common;

public class Assertions {
}

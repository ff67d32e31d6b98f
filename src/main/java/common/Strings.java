package common;

public class Strings {
}

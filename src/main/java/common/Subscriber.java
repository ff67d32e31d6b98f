package common;

public class Subscriber {
}

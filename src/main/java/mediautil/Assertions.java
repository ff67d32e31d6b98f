package mediautil;

public class Assertions {
}

package n3;

public class Assertions {
}

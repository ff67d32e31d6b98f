package media.util;

public class Assertions {
}

package strings;

public class StringHelpers {
}

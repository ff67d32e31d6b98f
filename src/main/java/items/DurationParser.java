package items;

public class DurationParser {
}

package comparators;

public class PoiComparator {
}

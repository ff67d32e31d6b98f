package ranking;

public class RankedItem {
}

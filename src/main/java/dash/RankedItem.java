package dash;

public class RankedItem {
}

package swap;

public class SwapTarget {
}

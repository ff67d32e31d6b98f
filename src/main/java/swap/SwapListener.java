package swap;

public class SwapListener {
}

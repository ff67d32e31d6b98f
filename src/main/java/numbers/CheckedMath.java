package numbers;

/**
 * Integer sums that fail instead of overflowing.
 */
public final class CheckedMath {

    private CheckedMath() {
    }

    public static int checkedAdd(int a, int b) {
        return Math.addExact(a, b);
    }

    public static long checkedAdd(long a, long b) {
        return Math.addExact(a, b);
    }
}

/*
 * Pairs a lower and an upper i0_2 end into an immutable range; equality and hashing come from both
 * ends.
 */
package ib;

/**
 * A range between two ends; c is the range of all values.
 */
public final class y1_2 {
    public static final y1_2 c = new y1_2(i0_2.BELOW_ALL, i0_2.ABOVE_ALL);

    public final i0_2 a;
    public final i0_2 b;

    public y1_2(i0_2 lower, i0_2 upper) {
        this.a = lower;
        this.b = upper;
    }

    @Override
    public boolean equals(Object other) {
        // Ends match by position through i0_2.a, so the same value and side are equal.
        return other instanceof y1_2 && a.equals(((y1_2) other).a) && b.equals(((y1_2) other).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b.hashCode();
    }

    @Override
    public String toString() {
        // Example: lower (3, -1) and upper (7, 1) print as "[3..(7".
        return a + ".." + b;
    }
}

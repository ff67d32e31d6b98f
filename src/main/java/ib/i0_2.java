package ib;

/**
 * One end of a range: just below or just above a value (side -1 or 1), or, with no value, below
 * or above every value.
 */
public final class i0_2 {
    public static final i0_2 BELOW_ALL = new i0_2(null, -1);
    public static final i0_2 ABOVE_ALL = new i0_2(null, 1);

    public final Comparable value;
    public final int side;

    public i0_2(Comparable value, int side) {
        this.value = value;
        this.side = side;
    }

    /** Compares the positions of two ends: negative when this one comes first. */
    @SuppressWarnings("unchecked")
    public int a(i0_2 other) {
        if (value == null || other.value == null) {
            return value == other.value ? Integer.compare(side, other.side) : value == null ? side : -other.side;
        }
        int comparison = value.compareTo(other.value);
        return comparison != 0 ? comparison : Integer.compare(side, other.side);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i0_2 && a((i0_2) other) == 0;
    }

    @Override
    public int hashCode() {
        return (value == null ? 0 : value.hashCode()) * 31 + side;
    }

    @Override
    public String toString() {
        return value == null ? (side < 0 ? "-\u221e" : "+\u221e") : (side < 0 ? "[" : "(") + value;
    }
}

/*
 * Tests double values through their IEEE 754 parts, checking whether a value is whole or a power
 * of two. It also computes the base-2 logarithm as an int, which log2 builds from Math.getExponent
 * and adjusts with isPowerOfTwo.
 */
package math;

import app.tasks.AppUtils;

import com.google.common.base.Preconditions;

import app.work.RequestHeaders;

import java.math.RoundingMode;

public abstract class DoubleMathUtil {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    public static boolean isMathematicalInteger(double d) {
        // 52 minus the trailing zeros counts the significand bits down to the lowest set one. The
        // value is whole when that count does not exceed the exponent, and zero passes directly.
        return AppUtils.isNormalValue(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(AppUtils.toMantissaBits(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double d) {
        if (d > 0.0d && AppUtils.isNormalValue(d)) {
            long mantissaBits = AppUtils.toMantissaBits(d);
            // x & (x - 1) clears the lowest set bit, so a result of zero means exactly one
            // significand bit is set.
            if ((mantissaBits & (mantissaBits - 1)) == 0) {
                return true;
            }
        }
        return false;
    }

    public static int log2(double d) {
        // The result is always rounded up.
        RoundingMode mode = RoundingMode.CEILING;
        boolean increment = false;
        // Zero, negative values and values rejected by isNormalValue throw
        // IllegalArgumentException.
        Preconditions.checkArgument(d > 0.0d && AppUtils.isNormalValue(d), "x must be positive and finite");
        int exponent = Math.getExponent(d);
        // Subnormal values are scaled by 2^52 into the normal range first.
        if (Math.getExponent(d) < -1022) {
            return log2(d * 4.503599627370496E15d) - 52;
        }
        switch (mode) {
            case UNNECESSARY:
                RequestHeaders.requireRounding(isPowerOfTwo(d));
                break;
            case FLOOR:
                break;
            case CEILING:
                // The exponent is the floor of log2, and it is raised by one unless the value is
                // an exact power of two. Example: 5.0 has exponent 2 and gives 3, while 8.0 gives
                // 3 unchanged.
                increment = !isPowerOfTwo(d);
                break;
            case DOWN:
                if (exponent < 0) {
                    increment = true;
                }
                increment &= true ^ isPowerOfTwo(d);
                break;
            case UP:
                if (exponent >= 0) {
                    increment = true;
                }
                increment &= !isPowerOfTwo(d);
                break;
            case HALF_UP:
            case HALF_DOWN:
            case HALF_EVEN:
                double longBitsToDouble = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 4503599627370495L) | 4607182418800017408L);
                increment = longBitsToDouble * longBitsToDouble > 2.0d;
                break;
            default:
                throw new AssertionError();
        }
        if (increment) {
            return exponent + 1;
        }
        return exponent;
    }
}

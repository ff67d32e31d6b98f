/*
 * Models a curve held at fixed values. No method reads its v argument: values are copied out by
 * index, the slope array is zero-filled, evaluate gives the first value, and the integral is zero.
 */
package animation;

import app.map.ui.MapViewUtils;

/**
 * The curve of a single knot: the same values at every x, and a slope of zero.
 */
public final class ConstantSpline extends MapViewUtils {
    public double x;
    public double[] values;

    @Override
    public final void setInterpolation(double[] dArr, double v) {
        // dArr must be at least values.length long, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            dArr[i] = 0.0d;
        }
    }

    @Override
    public final double[] getCoefficients() {
        return new double[]{x};
    }

    @Override
    public final double evaluate(double v) {
        // An empty values array throws here.
        return values[0];
    }

    @Override
    public final void getDerivative(double v, float[] v1Array) {
        for (int i = 0; i < values.length; i++) {
            v1Array[i] = (float) values[i];
        }
    }

    @Override
    public final void setKnots(double[] dArr, double v) {
        System.arraycopy(values, 0, dArr, 0, values.length);
    }

    @Override
    public final double integrate(double v) {
        return 0.0d;
    }
}

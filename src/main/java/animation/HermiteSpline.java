/*
 * Interpolates one or more value dimensions over increasing knots xs with cubic Hermite segments.
 * The constructor derives one tangent per knot and dimension from averaged secant slopes, then
 * shrinks steep pairs. Each query finds the segment holding its argument, normalizes the argument
 * to t in [0,1] and calls hermiteValue or hermiteSlope. Past the first or last knot the curve
 * continues as a straight line along the end slope. evaluate and integrate read only the first
 * dimension, while setInterpolation, getDerivative and setKnots fill a caller array with one entry
 * per dimension.
 */
package animation;

import app.map.ui.MapViewUtils;

public final class HermiteSpline extends MapViewUtils {
    /**
     * Slope buffer reused by getDerivative and setKnots for end extrapolation; each such call
     * overwrites it.
     */
    public final double[] scratch;
    public final double[] xs;
    public final double[][] ys;
    public final double[][] tangents;

    /**
     * Needs at least two strictly increasing knots and one value row per knot: a repeated knot
     * divides by zero, and a single knot fails at slopes[n - 2]. Both arrays are kept by
     * reference, so later edits change knots or values but not the tangents computed here.
     */
    public HermiteSpline(double[] xs, double[][] coefficients) {
        int n = xs.length;
        int ly = coefficients[0].length;
        this.scratch = new double[ly];
        double[][] slopes = new double[n - 1][ly];
        double[][] _tangents = new double[n][ly];
        int col = ly;
        // Secant slopes between knots and averaged tangents at each knot
        for (int j = 0; j < col; j++) {
            for (int i = 0; i < n - 1; i++) {
                double h = xs[i + 1] - xs[i];
                slopes[i][j] = (coefficients[i + 1][j] - coefficients[i][j]) / h;
                // Knot 0 has only a right-hand secant and takes it; interior knots average both
                // neighbours, e.g. secants 1 and 3 give tangent 2.
                if (i == 0) {
                    _tangents[i][j] = slopes[i][j];
                } else {
                    _tangents[i][j] = (slopes[i - 1][j] + slopes[i][j]) * 0.5D;
                }
            }
            _tangents[n - 1][j] = slopes[n - 2][j];
        }
        // Scale down tangents that are too steep so the curve stays monotone
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < col; j++) {
                // A flat segment forces both end tangents to zero so it cannot overshoot; the next
                // segment then starts from that zero.
                if (slopes[i][j] == 0.0D) {
                    _tangents[i][j] = 0.0D;
                    _tangents[i + 1][j] = 0.0D;
                } else {
                    // a and b are the end tangents as multiples of the secant. Segments run left
                    // to right, so a shared tangent can be shrunk by one segment and again by the
                    // next.
                    double a = _tangents[i][j] / slopes[i][j];
                    double b = _tangents[i + 1][j] / slopes[i][j];
                    double h = Math.hypot(a, b);
                    // Only a ratio vector longer than 9 is rescaled, to length 3 with its
                    // direction kept: a=9, b=6 gives length about 10.82, t about 0.277 and new
                    // ratios about 2.50 and 1.66.
                    if (h > 9.0D) {
                        double t = 3.0D / h;
                        _tangents[i][j] = t * a * slopes[i][j];
                        _tangents[i + 1][j] = t * b * slopes[i][j];
                    }
                }
            }
        }
        this.xs = xs;
        this.ys = coefficients;
        this.tangents = _tangents;
    }

    // Derivative of the cubic Hermite segment, scaled by the segment width h
    public static double hermiteSlope(double h, double t, double y0, double y1, double m0, double m1) {
        double t2 = t * t;
        double t6 = t * 6.0D;
        double h3 = 3.0D * h;
        return h * m0 + (h3 * m0 * t2 + (h3 * m1 * t2 + (6.0D * t2 * y0 + (t6 * y1 + -6.0D * t2 * y1) - t6 * y0))
                - 2.0D * h * m1 * t - 4.0D * h * m0 * t);
    }

    // Value of the cubic Hermite segment at the normalized position t
    public static double hermiteValue(double h, double t, double y0, double y1, double m0, double m1) {
        double t2 = t * t;
        double t3 = t * t2;
        double t2x3 = 3.0D * t2;
        double hm1 = h * m1;
        double hm0 = h * m0;
        return hm0 * t + (t3 * hm0 + (hm1 * t3 + (t3 * 2.0D * y0 + (t2x3 * y1 + -2.0D * t3 * y1) - t2x3 * y0 + y0))
                - hm1 * t2 - h * 2.0D * m0 * t2);
    }

    /**
     * Writes dy/dx of each dimension at v into dArr. v is clamped to the knot range, so outside it
     * the end tangents come back; at an interior knot the left segment is used with t=1, giving
     * exactly that knot's tangent.
     */
    @Override
    public final void setInterpolation(double[] dArr, double v) {
        double[] dArr2 = this.xs;
        int n = dArr2.length;
        int dim = this.ys[0].length;
        double xmin = dArr2[0];
        if (v <= xmin) {
            v = xmin;
        } else if (v >= dArr2[n - 1]) {
            v = dArr2[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            double dVar2 = this.xs[i + 1];
            if (v <= dVar2) {
                double xStart = this.xs[i];
                double dx = dVar2 - xStart;
                double t = (v - xStart) / dx;
                for (int s = 0; s < dim; s++) {
                    double y1 = this.ys[i][s];
                    double y2 = this.ys[i + 1][s];
                    double t1 = this.tangents[i][s];
                    double t2 = this.tangents[i + 1][s];
                    dArr[s] = hermiteSlope(dx, t, y1, y2, t1, t2) / dx;
                }
                return;
            }
        }
    }

    /**
     * Returns the knot array itself, so writes through it move the knots every query uses.
     */
    @Override
    public final double[] getCoefficients() {
        return this.xs;
    }

    /**
     * First dimension only. Outside the knots a line runs from the end value along the slope from
     * integrate: knots 0 and 1, values 0 and 2, tangents 2 give evaluate(-1) = -1·2+0 = -2.
     */
    @Override
    public final double evaluate(double v) {
        double[] dArr = this.xs;
        int n = dArr.length;
        if (v <= dArr[0]) {
            double v0 = v - dArr[0];
            double v1 = this.ys[0][0];
            double v2 = integrate(dArr[0]);
            return (v0 * v2) + v1;
        } else if (v >= dArr[n - 1]) {
            double v0 = v - dArr[n - 1];
            double v1 = this.ys[n - 1][0];
            double v2 = integrate(dArr[n - 1]);
            return (v0 * v2) + v1;
        } else {
            for (int i = 0; i < n - 1; i++) {
                if (v == dArr[i]) {
                    return this.ys[i][0];
                }
                if (v < dArr[i + 1]) {
                    double h = dArr[i + 1] - dArr[i];
                    double t = (v - dArr[i]) / h;
                    double y1 = this.ys[i][0];
                    double y2 = this.ys[i + 1][0];
                    double t1 = this.tangents[i][0];
                    double t2 = this.tangents[i + 1][0];
                    return hermiteValue(h, t, y1, y2, t1, t2);
                }
            }
            // With increasing knots only a NaN argument reaches this line.
            return 0.0D;
        }
    }

    /**
     * Writes curve values, not slopes, of every dimension into v1Array as floats; outside the
     * knots each dimension is extrapolated from its end value using the slopes setInterpolation
     * leaves in scratch.
     */
    @Override
    public final void getDerivative(double v, float[] v1Array) {
        double[] dArr = this.xs;
        int n = dArr.length;
        int n2 = this.ys[0].length;
        if (v <= dArr[0]) {
            double[] temp = this.scratch;
            setInterpolation(temp, dArr[0]);
            for (int i = 0; i < n2; i++) {
                v1Array[i] = (float) (this.ys[0][i] + (v - dArr[0]) * temp[i]);
            }
            return;
        } else if (v >= dArr[n - 1]) {
            double[] temp = this.scratch;
            setInterpolation(temp, dArr[n - 1]);
            for (int i = 0; i < n2; i++) {
                v1Array[i] = (float) (this.ys[n - 1][i] + (v - dArr[n - 1]) * temp[i]);
            }
            return;
        }
        for (int i = 0; i < n - 1; i++) {
            if (v == dArr[i]) {
                for (int j = 0; j < n2; j++) {
                    v1Array[j] = (float) this.ys[i][j];
                }
            }
            if (v < dArr[i + 1]) {
                double h = dArr[i + 1] - dArr[i];
                double t = (v - dArr[i]) / h;
                for (int j = 0; j < n2; j++) {
                    double y1 = this.ys[i][j];
                    double y2 = this.ys[i + 1][j];
                    double t1 = this.tangents[i][j];
                    double t2 = this.tangents[i + 1][j];
                    v1Array[j] = (float) hermiteValue(h, t, y1, y2, t1, t2);
                }
                return;
            }
        }
    }

    /**
     * Same evaluation as getDerivative, written to dArr at double precision.
     */
    @Override
    public final void setKnots(double[] dArr, double v) {
        double[] dArr2 = this.xs;
        int n = dArr2.length;
        int n2 = this.ys[0].length;
        if (v <= dArr2[0]) {

            double[] temp = this.scratch;
            setInterpolation(temp, dArr2[0]);
            for (int i = 0; i < n2; i++) {
                dArr[i] = this.ys[0][i] + (v - dArr2[0]) * temp[i];
            }
            return;
        } else if (v >= dArr2[n - 1]) {
            double[] temp = this.scratch;
            setInterpolation(temp, dArr2[n - 1]);
            for (int i = 0; i < n2; i++) {
                dArr[i] = this.ys[n - 1][i] + (v - dArr2[n - 1]) * temp[i];
            }
            return;
        }
        for (int i = 0; i < n - 1; i++) {

            if (v == dArr2[i]) {
                for (int j = 0; j < n2; j++) {
                    dArr[j] = this.ys[i][j];
                }
            }

            if (v < dArr2[i + 1]) {
                double h = dArr2[i + 1] - dArr2[i];
                double t = (v - dArr2[i]) / h;
                for (int j = 0; j < n2; j++) {
                    double y1 = this.ys[i][j];
                    double y2 = this.ys[i + 1][j];
                    double t1 = this.tangents[i][j];
                    double t2 = this.tangents[i + 1][j];
                    dArr[j] = hermiteValue(h, t, y1, y2, t1, t2);
                }
                return;
            }
        }
    }

    /**
     * Returns the first dimension's slope dy/dx at v clamped to the knot range, which evaluate
     * reuses as its extrapolation slope.
     */
    @Override
    public final double integrate(double v) {
        double[] dArr = this.xs;
        int n = dArr.length;
        if (v < dArr[0]) {
            v = dArr[0];
        } else if (v >= dArr[n - 1]) {
            v = dArr[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            if (v <= dArr[i + 1]) {
                double h = dArr[i + 1] - dArr[i];
                double t = (v - dArr[i]) / h;
                double y1 = this.ys[i][0];
                double y2 = this.ys[i + 1][0];
                double t1 = this.tangents[i][0];
                double t2 = this.tangents[i + 1][0];
                return hermiteSlope(h, t, y1, y2, t1, t2) / h;
            }
        }
        return 0.0D;
    }
}

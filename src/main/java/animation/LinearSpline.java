/*
 * Interpolates each dimension piecewise-linearly between knots by blending the two neighbouring
 * value rows, and past either end continues along the end segment's slope. All three fields must
 * be assigned before any query, with xs increasing and tangents at least as long as a row of ys,
 * because tangents is the slope buffer for extrapolation.
 */
package animation;

import app.map.ui.MapViewUtils;

public final class LinearSpline extends MapViewUtils {
    public double[] xs;
    public double[][] ys;
    /**
     * Overwritten by getDerivative and setKnots with end-segment slopes; it holds no per-knot
     * state.
     */
    public double[] tangents;

    /**
     * Writes each dimension's secant slope for the segment containing the clamped v; at an
     * interior knot the left segment's slope is used, so the slope steps there.
     */
    @Override
    public final void setInterpolation(double[] dArr, double v) {
        double[] xs = this.xs;
        int n = xs.length;
        int dim = this.ys[0].length;
        double xmin = xs[0];
        if (v <= xmin) {
            v = xmin;
        } else if (v >= xs[n - 1]) {
            v = xs[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            double dVar2 = this.xs[i + 1];
            if (v <= dVar2) {
                double xStart = this.xs[i];
                double dx = dVar2 - xStart;
                for (int s = 0; s < dim; s++) {
                    dArr[s] = (this.ys[i + 1][s] - this.ys[i][s]) / dx;
                }
                return;
            }
        }
    }

    @Override
    public final double[] getCoefficients() {
        return this.xs;
    }

    /**
     * Only the first dimension is read. With xs {0,2} and ys {{1},{5}}, v=0.5 gives ph=0.25 and
     * 0.75·1 + 0.25·5 = 2, while v=3 lies past the end and gives 5 + 1·2 = 7.
     */
    @Override
    public final double evaluate(double v) {
        double[] dArr2 = this.xs;
        int n = dArr2.length;
        // Outside the knots the curve is extended linearly
        if (v <= dArr2[0]) {
            double v_range = v - dArr2[0];
            double v_offset = this.ys[0][0];
            return (v_range * integrate(dArr2[0])) + v_offset;
        } else if (v >= dArr2[n - 1]) {
            double v_range = v - dArr2[n - 1];
            double v_offset = this.ys[n - 1][0];
            return (v_range * integrate(dArr2[n - 1])) + v_offset;
        } else {
            for (int i = 0; i < n - 1; i++) {
                if (v == dArr2[i]) {
                    return this.ys[i][0];
                }
                if (v < dArr2[i + 1]) {
                    double ph = (v - dArr2[i]) / (dArr2[i + 1] - dArr2[i]);
                    double v_range = (1 - ph) * this.ys[i][0];
                    double v_offset = this.ys[i + 1][0];
                    return (ph * v_offset) + v_range;
                }
            }
            // With increasing knots only a NaN argument falls through to here.
            return 0.0d;
        }
    }

    /**
     * Writes interpolated values, not slopes, of every dimension into v1Array as floats; each
     * extrapolating branch first refreshes tangents with the end segment's slope.
     */
    @Override
    public final void getDerivative(double v, float[] v1Array) {
        double[] dArr2 = this.xs;
        int n = dArr2.length;

        int n2 = this.ys[0].length;
        if (v <= dArr2[0]) {

            setInterpolation(this.tangents, dArr2[0]);

            for (int i = 0; i < n2; i++) {
                double v2 =   this.ys[0][i];
                double v1 = v - dArr2[0];
                v1Array[i] = (float) (v2 + v1 * this.tangents[i]);
            }

            return;
        } else if (v >= dArr2[n - 1]) {

            setInterpolation(this.tangents, dArr2[n - 1]);

            for (int i = 0; i < n2; i++) {
                v1Array[i] = (float) (this.ys[n - 1][i] + ((v - dArr2[n - 1]) * this.tangents[i]));
            }

            return;
        }

        for (int i = 0; i < n - 1; i++) {

            if (v == dArr2[i]) {
                for (int j = 0; j < n2; j++) {
                    v1Array[j] = (float) this.ys[i][j];
                }
            }

            if (v < dArr2[i + 1]) {
                double h1 = dArr2[i + 1] - dArr2[i];
                double ph = (v - dArr2[i]) / h1;
                for (int j = 0; j < n2; j++) {
                    double v2 = this.ys[i][j];
                    v1Array[j] = (float) ((1 - ph) * v2 + this.ys[i + 1][j] * ph);
                }
                return;
            }
        }
    }

    /**
     * Same as getDerivative but writes doubles into dArr.
     */
    @Override
    public final void setKnots(double[] dArr, double v) {
        double[] dArr2 = this.xs;
        int n = dArr2.length;
        int n2 = this.ys[0].length;
        if (v <= dArr2[0]) {

            setInterpolation(this.tangents,  dArr2[0]);

            for (int i = 0; i < n2; i++) {
                dArr[i] = this.ys[0][i] + (v - dArr2[0]) * this.tangents[i];
            }

            return;
        } else if (v >= dArr2[n - 1]) {

            setInterpolation(this.tangents, dArr2[n - 1]);

            for (int i = 0; i < n2; i++) {
                dArr[i] = this.ys[n - 1][i] + (v - dArr2[n - 1]) * this.tangents[i];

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
                double h1 = dArr2[i + 1] - dArr2[i];
                double ph = (v - dArr2[i]) / h1;
                for (int j = 0; j < n2; j++) {
                    dArr[j] = ((1 - ph) * this.ys[i][j] + this.ys[i + 1][j] * ph);
                }
                return;
            }
        }
    }

    /**
     * Returns the first dimension's secant slope for the segment holding the clamped v; evaluate
     * uses it to extrapolate past the ends.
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
                double h1 = dArr[i + 1] - dArr[i];

                return (ys[i + 1][0] - ys[i][0]) / h1;
            }
        }

        return 0.0d;
    }
}

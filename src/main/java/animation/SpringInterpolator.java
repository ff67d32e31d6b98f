/*
 * Advances a damped spring from position toward target whenever getInterpolation gets a later
 * time, using acceleration (−mass·(position−target) − damping·velocity)/stiffness over several
 * midpoint substeps.
 */
package animation;

public final class SpringInterpolator implements Interpolator2 {
    public double mass;
    public double damping;
    public float velocity;
    public float lastTime;
    public float position;
    public float threshold;
    public float stiffness;
    public int flags;
    public double target;

    @Override
    public final float getVelocity() {
        return 0.0F;
    }

    /**
     * Compares sqrt(delta² + velocity²·stiffness/mass) with threshold; with mass and stiffness 1,
     * delta 0.003 and velocity 0.004 give 0.005.
     */
    @Override
    public final boolean isAtRest() {
        double delta = this.position - this.target;
        return Math.sqrt((this.mass * delta * delta + (double) this.velocity * this.velocity * this.stiffness) / this.mass) <= this.threshold;
    }

    @Override
    public final float getInterpolation(float time) {
        double dt = time - this.lastTime;
        if (!(dt <= 0.0D)) {
            // The substep count grows as dt shrinks: mass 200, stiffness 2 and dt 0.016 give t=10
            // and 9/0.64+1, so 15 substeps of about 0.00107.
            double t = Math.sqrt(this.mass / this.stiffness);
            int iterations = (int) ((9.0D / (t * dt * 4.0D)) + 1.0D);
            double h = dt / iterations;

            for (int i = 0; i < iterations; i++) {
                float position = this.position;
                float velocity = this.velocity;
                // Velocity at the middle of the step, then the velocity change over the whole step
                double averageV = (-this.mass * ((double) position - this.target) - this.damping * (double) velocity) / this.stiffness * h / 2.0D + (double) velocity;
                double v2 = (-(h * averageV / 2.0D + (double) position - this.target) * this.mass - averageV * this.damping) / this.stiffness * h;
                float newVelocity = this.velocity = velocity + (float) v2;
                // Position advances by the mean of the start and end velocity over the substep.
                float newPosition = position + (float) ((v2 / 2.0D + (double) velocity) * h);
                this.position = newPosition;
                if (this.flags > 0) {
                    // Bounce off the bounds selected by the flags
                    if (newPosition < 0.0F && (this.flags & 1) == 1) {
                        this.position = -newPosition;
                        this.velocity = -newVelocity;
                    }

                    if (this.position > 1.0F && (this.flags & 2) == 2) {
                        this.position = 2.0F - this.position;
                        this.velocity = -this.velocity;
                    }
                }
            }
        }

        // lastTime updates even when dt is not positive, so an earlier time only resets the
        // reference; once at rest, position snaps exactly to target.
        this.lastTime = time;
        if (this.isAtRest()) {
            this.position = (float) this.target;
        }

        return this.position;
    }
}

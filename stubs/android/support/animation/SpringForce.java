// Stand-in for support-dynamic-animation (SpringForce): a damped spring of unit mass, started at rest.
package android.support.animation;

public final class SpringForce {
    /** Until the spring's swing falls below this share of the distance, it has not settled. */
    private static final double SETTLED_SHARE = 0.001;

    private final float finalPosition;
    private float stiffness = 1500f;
    private float dampingRatio = 0.5f;

    SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        // Takes any value, unlike the library, which throws for a stiffness of zero or less.
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        // Also unchecked; the library rejects a negative ratio.
        this.dampingRatio = dampingRatio;
        return this;
    }

    float getFinalPosition() {
        return finalPosition;
    }

    /** How far the spring has gone from its start to its final position (0 to 1, more when it overshoots) after the given time. */
    float progressAt(double seconds) {
        double naturalFrequency = Math.sqrt(stiffness);
        if (dampingRatio < 1f) {
            double dampedFrequency = naturalFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
            double decay = Math.exp(-dampingRatio * naturalFrequency * seconds);
            return (float) (1 - decay * (Math.cos(dampedFrequency * seconds)
                    + dampingRatio * naturalFrequency / dampedFrequency * Math.sin(dampedFrequency * seconds)));
        }
        if (dampingRatio == 1f) {
            return (float) (1 - Math.exp(-naturalFrequency * seconds) * (1 + naturalFrequency * seconds));
        }
        double root = naturalFrequency * Math.sqrt(dampingRatio * dampingRatio - 1);
        double slowRate = -dampingRatio * naturalFrequency + root;
        double fastRate = -dampingRatio * naturalFrequency - root;
        return (float) (1 - (fastRate * Math.exp(slowRate * seconds) - slowRate * Math.exp(fastRate * seconds))
                / (fastRate - slowRate));
    }

    /** The time the spring takes to settle at its final position. */
    long settlingMillis() {
        double naturalFrequency = Math.sqrt(stiffness);
        double slowestRate = dampingRatio < 1f
                ? dampingRatio * naturalFrequency
                : naturalFrequency * (dampingRatio - Math.sqrt(dampingRatio * dampingRatio - 1));
        return (long) Math.ceil(1000 * Math.log(1 / SETTLED_SHARE) / slowestRate);
    }
}

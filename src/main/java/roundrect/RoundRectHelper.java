package roundrect;

/**
 * The space a card reserves around its content for the shadow.
 */
public final class RoundRectHelper {
    // cos(45 degrees): a rounded corner reaches this far into the content
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float horizontalPadding(float padding, float radius, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) (padding + (1 - COS_45) * radius) : padding;
    }

    public static float verticalPadding(float padding, float radius, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) (padding * 1.5f + (1 - COS_45) * radius) : padding * 1.5f;
    }
}

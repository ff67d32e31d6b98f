package styling;

/**
 * Hands the header colors of the trip screen to its target, a {@link ColorStyleTarget}.
 */
public final class ColorDispatcher {
    public Object target;

    public ColorDispatcher(Object target) {
        this.target = target;
    }
}

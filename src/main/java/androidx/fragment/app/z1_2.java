package androidx.fragment.app;

/**
 * The transition support that fragments use.
 */
public final class z1_2 {
    public static final e2_2 a = new e2_2(FragmentTransition.PLATFORM_IMPL);
}

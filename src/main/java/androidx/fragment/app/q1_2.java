package androidx.fragment.app;

/**
 * FragmentOnAttachListener under its short name: a is told of each fragment attached.
 */
public interface q1_2 extends FragmentOnAttachListener {
    void a(Fragment fragment);

    @Override
    default void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        a(fragment);
    }
}

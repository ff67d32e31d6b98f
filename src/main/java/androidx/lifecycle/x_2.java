package androidx.lifecycle;

/**
 * LifecycleOwner under its short name.
 */
public interface x_2 extends LifecycleOwner {
}

package androidx.lifecycle;

/**
 * ViewModel under its short name.
 */
public abstract class a1_2 extends ViewModel {
}

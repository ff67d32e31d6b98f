package androidx.appcompat.widget;

/**
 * A callback of an appcompat widget; its implementers take its calls through their own methods.
 */
public interface v0_2 {
}

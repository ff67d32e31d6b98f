/*
 * Empty final implementation of callback.Callback, adding no members of its own.
 */
package androidx.lifecycle;

public final class k_2 implements callback.Callback {
}

/*
 * Mutable holder with a single public e_2 field, null until assigned.
 */
package androidx.lifecycle;

public final class r0_2 {
    public androidx.camera.core.impl.e_2 a;
}

/*
 * Factory whose create ignores the requested class and extras and always returns a new w0_2.
 */
package androidx.lifecycle;

import app.creationextras.CreationExtras;

import kotlin.reflect.KClass;

public final class t0_2 implements c1_2 {
    @Override
    public final ViewModel create(KClass modelClass, CreationExtras extras) {
        return new w0_2();
    }
}

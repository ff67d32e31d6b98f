package androidx.lifecycle;

import app.creationextras.CreationExtras;

import kotlin.reflect.KClass;

/**
 * ViewModel factory under its short name: makes the model of the given class.
 */
public interface c1_2 {
    ViewModel create(KClass modelClass, CreationExtras extras);
}

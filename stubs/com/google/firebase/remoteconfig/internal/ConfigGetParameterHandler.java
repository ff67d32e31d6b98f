/*
 * Stand-in for Firebase Remote Config's ConfigGetParameterHandler: the step that tells a listener
 * which value a parameter was read with.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

public class ConfigGetParameterHandler {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(BiConsumer listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }
}

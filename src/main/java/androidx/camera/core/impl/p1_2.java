package androidx.camera.core.impl;

import app.dispatch.DispatchHolder;

/**
 * The state shared by the app's camera users: a is the source of camera state that observers
 * follow.
 */
public final class p1_2 {
    public static final p1_2 c = new p1_2();
    public final j1_2 a = new DispatchHolder(0);
}

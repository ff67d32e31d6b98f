/*
 * When the remote binder dies, posts a PlayerTask with code 1 to the host fragment's controller,
 * which must already be set or requireNonNull throws.
 */
package app.support;

import android.os.IBinder;

import app.media.PlayerTask;

import java.util.Objects;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final RouteFragment host;

    public ServiceDeathRecipient(RouteFragment routeFragment) {
        this.host = routeFragment;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ServiceController controller = this.host.controller;
        Objects.requireNonNull(controller);
        controller.post(new PlayerTask(controller, 1));
    }
}

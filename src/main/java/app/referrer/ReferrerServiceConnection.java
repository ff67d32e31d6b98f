/*
 * Handles bind and unbind callbacks for the install referrer service and records the outcome in a
 * shared InstallState. On connect it stores a service interface, marks the state connected and
 * reports response code 0 to the callback. On disconnect it clears the service, marks the state
 * disconnected and completes the callback's controller with null.
 */
package app.referrer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.connection.ConnectionController;
import app.connection.ConnectionHandler;

import app.dispatch.LifecycleHelper;

import app.install.InstallState;

import app.referrerservice.InstallReferrerService;
import app.referrerservice.InstallReferrerServiceProxy;
import app.referrerservice.ReferrerConstants;

public final class ReferrerServiceConnection implements ServiceConnection
{
    public final LifecycleHelper callback;
    public final InstallState connectionState;

    public ReferrerServiceConnection(final InstallState state, final LifecycleHelper callback) {
        this.connectionState = state;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        InstallReferrerService service = null;
        int constant = ReferrerConstants.value;
        if (binder != null) {
            // A binder in the same process yields its local implementation directly; otherwise the
            // binder is wrapped in a proxy for calls across processes.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (queryLocalInterface instanceof InstallReferrerService) {
                service = (InstallReferrerService)queryLocalInterface;
            }
            else {
                service = new InstallReferrerServiceProxy(binder);
            }
        }
        this.connectionState.service = service;
        // 2 marks the connected state
        this.connectionState.state = 2;
        callback.onResponse(0);
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        this.connectionState.service = null;
        // 0 marks the disconnected state
        this.connectionState.state = 0;
        // Assumes the callback's result is a ConnectionHandler; another type throws
        // ClassCastException.
        final ConnectionController controller = (ConnectionHandler)callback.result;
        // The check stops a controller that has already finished from being completed again.
        if (!controller.isComplete()) {
            controller.complete(null);
        }
    }
}

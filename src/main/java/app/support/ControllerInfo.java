/*
 * Identifies one connected controller by its caller identity, callback, versions and connection
 * hints. Equality and hashing use the callback when one is present. They fall back to the caller
 * identity only when neither side has a callback.
 */
package app.support;

import android.os.Bundle;

import java.util.Objects;

import app.tasks.SqlBuilder;

public final class ControllerInfo {
    public final caller.CallerInfo controller;
    public final ControllerCallback controllerCallback;
    public final Bundle connectionHints;
    public final int controllerVersion;
    public final int interfaceVersion;

    /**
     * The boolean argument is not kept. The first int is stored as the interface version and the
     * second as the controller version.
     */
    public ControllerInfo(caller.CallerInfo controller2, int i, int i2, boolean z, ControllerCallback controllerCallback2, Bundle bundle) {
        this.controller = controller2;
        this.interfaceVersion = i;
        this.controllerVersion = i2;
        this.controllerCallback = controllerCallback2;
        this.connectionHints = bundle;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof ControllerInfo)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        ControllerInfo other = (ControllerInfo) o;
        ControllerCallback callback = this.controllerCallback;
        // If exactly one side has a callback, Objects.equals returns false, so an info with a
        // callback never equals one without.
        if (callback == null && other.controllerCallback == null) {
            return this.controller.equals(other.controller);
        }
        return Objects.equals(callback, other.controllerCallback);
    }

    public final int hashCode() {
        // Matches equals: an info with a callback hashes the callback, and one without hashes the
        // caller.
        return this.controllerCallback != null ? Objects.hashCode(this.controllerCallback) : Objects.hashCode(this.controller);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ControllerInfo {pkg=");
        sb.append(this.controller.impl.packageName);
        sb.append(", uid=");
        // Prints only the caller's package name and uid.
        return SqlBuilder.appendAndBuild(sb, this.controller.impl.uid, "}");
    }
}

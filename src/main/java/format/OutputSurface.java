/*
 * Immutable value pairing a non-null EGL surface with a width and height, compared and hashed over
 * all three fields.
 */
package format;

import android.opengl.EGLSurface;

import app.tasks.SqlBuilder;

public final class OutputSurface {
    public final EGLSurface eglSurface;
    public final int width;
    public final int height;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        // Null is rejected here so that equals and hashCode can call methods on eglSurface without
        // checking it.
        if (eglSurface == null) {
            throw new NullPointerException("Null eglSurface");
        }
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OutputSurface) {
            OutputSurface other = (OutputSurface) o;
            if (eglSurface.equals(other.eglSurface) && width == other.width && height == other.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Same fold as in GraphicDeviceInfo: the surface hash XOR 0xf4243, then multiply by
        // 1000003 and XOR in the width, then do the same for the height.
        return ((eglSurface.hashCode() ^ 0xf4243) * 1000003 ^ width) * 1000003 ^ height;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("OutputSurface{eglSurface=").append(eglSurface)
                .append(", width=").append(width)
                .append(", height=");
        return SqlBuilder.appendIntAndBuild(height, "}", builder);
    }
}

/*
 * Immutable value holding a graphics device's GL and EGL version and extension strings, with
 * equality and hashing over all four fields.
 */
package format;

import app.tasks.SqlBuilder;

public final class GraphicDeviceInfo {
    public final String glVersion;
    public final String eglVersion;
    public final String glExtensions;
    public final String eglExtensions;

    public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions, String eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GraphicDeviceInfo) {
            GraphicDeviceInfo other = (GraphicDeviceInfo) o;
            // Every field is dereferenced, so equals, like hashCode, expects all four strings to
            // be non-null; a null one throws NullPointerException.
            if (glVersion.equals(other.glVersion) && eglVersion.equals(other.eglVersion)
                    && glExtensions.equals(other.glExtensions) && eglExtensions.equals(other.eglExtensions)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the first field's hash XOR 0xf4243, then for each later field multiplies by
        // 1000003 and XORs in its hash. Equal objects therefore give equal hashes, as equals
        // requires.
        return (((glVersion.hashCode() ^ 0xf4243) * 1000003 ^ eglVersion.hashCode()) * 1000003 ^ glExtensions.hashCode())
                * 1000003 ^ eglExtensions.hashCode();
    }

    @Override
    public final String toString() {
        return SqlBuilder.appendAndBuild(new StringBuilder("GraphicDeviceInfo{glVersion=").append(glVersion)
                .append(", eglVersion=").append(eglVersion)
                .append(", glExtensions=").append(glExtensions).append(", eglExtensions="), eglExtensions, "}");
    }
}

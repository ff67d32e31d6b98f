package androidx.camera.core.impl;

/** Why a capture session configuration failed. */
public enum x1_2 {
    SESSION_ERROR_SURFACE_NEEDS_RESET, SESSION_ERROR_UNKNOWN
}

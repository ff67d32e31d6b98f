package app.glprocessing;

import app.processing.ResourceHolder;

/** Draws camera frames through its GL renderer, on its GL executor. */
public class GlSurfaceProcessor extends ResourceHolder {
}

package app.glstreams;

import app.output.Dispatcher2;

/** Draws a stream's frames through its GL renderer, on its GL executor. */
public class GlStreamProcessor extends Dispatcher2 {
}

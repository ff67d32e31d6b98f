package animation;

import processing.OutputSurface;

/** Asks the user of an output surface to stop using it. */
public class OutputEvent {
    public final OutputSurface surface;

    public OutputEvent(OutputSurface surface) {
        this.surface = surface;
    }
}

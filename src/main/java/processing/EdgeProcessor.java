package processing;

/** Takes the output surfaces that stream edges give. */
public interface EdgeProcessor {

    void onOutputSurface(OutputSurface surface);
}

package x;

import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

/** The configuration a capture session is opened with: its outputs, executor and callback. */
public class r_2 {
    public final List<i> outputs;
    public final Executor executor;
    public final Object callback;
    public final Settings a = new Settings();

    public r_2(List<i> outputs, Executor executor, Object callback) {
        this.outputs = outputs;
        this.executor = executor;
        this.callback = callback;
    }

    /** The input configuration (b) and the session parameters (h) of the configuration. */
    public static final class Settings {
        public Object inputConfiguration;
        public CaptureRequest sessionParameters;

        public void b(Object input) {
            this.inputConfiguration = input;
        }

        public void h(CaptureRequest request) {
            this.sessionParameters = request;
        }
    }
}

package x;

import android.view.Surface;

/** The output configuration of one surface of a capture session. */
public class i {
    public final Output a;

    public i(Surface surface) {
        this.a = new Output(surface);
    }

    /** The surface c() and its stream use case, set by g. */
    public static final class Output {
        public final Surface surface;
        public long streamUseCase = -1;

        public Output(Surface surface) {
            this.surface = surface;
        }

        public void g(long useCase) {
            this.streamUseCase = useCase;
        }

        public Surface c() {
            return surface;
        }
    }
}

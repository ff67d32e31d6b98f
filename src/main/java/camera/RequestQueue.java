package camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Capture requests gathered under a lock and handed on in batches.
 */
public class RequestQueue {

    /** Takes one batch of requests. */
    public interface Processor {
        void process(List<Object> requests);
    }

    public final Object lock = new Object();
    public final List<Object> pending = new ArrayList<>();
    public Processor processor;

    public void process(List<Object> requests) {
        if (processor != null) {
            processor.process(new ArrayList<>(requests));
        }
    }
}

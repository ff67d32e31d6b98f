package loading;

import java.util.ArrayList;
import java.util.List;

/**
 * A load and the requests waiting for it; complete hands the result to each waiting request.
 */
public class LoadTask {
    public final List<LoadRequest> requests = new ArrayList<>();

    public void complete(Object result) {
        for (LoadRequest request : new ArrayList<>(requests)) {
            request.result = result;
            new app.refresh2.DispatchRunnable(request, 27).run();
        }
    }
}

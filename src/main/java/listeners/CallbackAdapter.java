package listeners;

/**
 * {@link callback.CallbackAdapter} under the name these callers use.
 */
public class CallbackAdapter extends callback.CallbackAdapter {

    public CallbackAdapter(int kind) {
        super(kind);
    }
}

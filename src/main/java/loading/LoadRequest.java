package loading;

/**
 * One wait for a load's result; done makes it deliver at most once.
 */
public class LoadRequest {
    public final LoadTask owner;
    public final LoadListener listener;
    public Object result;
    public boolean done;

    public LoadRequest(LoadTask owner, LoadListener listener) {
        this.owner = owner;
        this.listener = listener;
        owner.requests.add(this);
    }
}

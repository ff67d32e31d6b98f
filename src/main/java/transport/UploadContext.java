package transport;

/** What one upload sends: the backend it goes to and the priority of its events. */
public class UploadContext {
    public String backendName;
    public int priority;
}

package runtime;

import app.transport.Priority;

import builders.DeleteTaskFactory;

/** Where stored events go: the backend by name, its extras, and the priority they are sent with. */
public class DeliveryContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public DeliveryContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static DeleteTaskFactory builder() {
        return new DeleteTaskFactory();
    }
}

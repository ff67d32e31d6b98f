package builders;

import app.transport.Priority;

import runtime.DeliveryContext;

/** Builds a DeliveryContext from its backend name, extras and priority. */
public class DeleteTaskFactory {
    public String backendName;
    public byte[] extras;
    public Priority priority;

    public DeleteTaskFactory setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public DeliveryContext build() {
        return new DeliveryContext(backendName, extras, priority);
    }
}

package f9;

/** The transport context of events: backend name a, extras b and priority c. */
public class k_2 {
    public final String a;
    public final byte[] b;
    public final app.transport.Priority c;

    public k_2(String backendName, byte[] extras, app.transport.Priority priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }
}

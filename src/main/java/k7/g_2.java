package k7;

/** The network request a work constraint asks for; null asks for none. */
public class g_2 {
    public final Object networkRequest;

    public g_2() {
        this(null);
    }

    public g_2(Object networkRequest) {
        this.networkRequest = networkRequest;
    }
}

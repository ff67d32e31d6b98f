package app.tasks;

import java.util.Map;

/**
 * Two things under one short name: the builder of work data (DataBuilder, a is its value map),
 * and the network request of work constraints.
 */
public class g_2 extends DataBuilder {
    public final Map<String, Object> a = values;

    public final Object networkRequest;

    public g_2(int unused) {
        super(unused);
        this.networkRequest = null;
    }

    public g_2(Object networkRequest) {
        super(0);
        this.networkRequest = networkRequest;
    }
}

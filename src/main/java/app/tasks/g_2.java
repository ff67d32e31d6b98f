package app.tasks;

import java.util.Map;

/** The same builder as DataBuilder under its short name; a is its value map. */
public class g_2 extends DataBuilder {
    public final Map<String, Object> a = values;

    public g_2(int unused) {
        super(unused);
    }
}

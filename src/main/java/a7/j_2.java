package a7;

import java.util.Map;

/** Work data (app.tasks.j_2 under its other short name). */
public class j_2 extends app.tasks.j_2 {
    public j_2(Map<String, ?> values) {
        super(values);
    }
}

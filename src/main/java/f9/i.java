package f9;

import java.util.Map;

/**
 * The builder of a stored event: transport name a, pseudonymous id b, code c, product id d,
 * payload e, event time f, uptime g, metadata h, experiment ids i and j.
 */
public class i {
    public String a;
    public String b;
    public Integer c;
    public Integer d;
    public o_2 e;
    public long f;
    public long g;
    public Map<String, String> h;
    public byte[] i;
    public byte[] j;

    public j_2 b() {
        if (a == null || e == null || h == null) {
            throw new IllegalStateException("Missing required properties of the event");
        }
        return new j_2(a, c, e, f, g, h, d, b, i, j);
    }
}

package e4;

/**
 * One track of a group as the track selector sees it: renderer a, group b, index c in the group,
 * parameters d, support e, and the request key f and response url g of the selection.
 */
public class l_2 {
    public final int a;
    public final k3.f1_2 b;
    public final int c;
    public final j_2 d;
    public final int e;
    public final String f;
    public final String g;

    public l_2(int a, k3.f1_2 b, int c, j_2 d, int e, String f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}

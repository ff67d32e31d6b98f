package m9;

/** An event with its row id a and transport context b in the event store. */
public class b_2 {
    public final long a;
    public final f9.k_2 b;
    public final f9.j_2 c;

    public b_2(long id, f9.k_2 transportContext, f9.j_2 event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }
}

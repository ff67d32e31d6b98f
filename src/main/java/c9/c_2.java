package c9;

/** The encoding of an event payload, by name (such as "proto"). */
public class c_2 {
    public final String a;

    public c_2(String name) {
        this.a = name;
    }
}

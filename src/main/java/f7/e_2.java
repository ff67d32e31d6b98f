package f7;

/** A callback bound to an owner; kind says which of the owner's steps it stands for. */
public class e_2 {
    public final Object a;
    public final int b;

    public e_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }
}

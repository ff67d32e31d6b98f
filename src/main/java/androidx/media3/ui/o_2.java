package androidx.media3.ui;

/**
 * The settings of a player control view: a holds their names, b the value each one shows.
 */
public final class o_2 {
    public final String[] a;
    public final String[] b;

    public o_2(String[] names) {
        this.a = names;
        this.b = new String[names.length];
    }
}

package k3;

/** A group of tracks; a is how many tracks it holds. */
public class f1_2 {
    public int a;

    public f1_2() {
    }

    public f1_2(int length) {
        this.a = length;
    }
}

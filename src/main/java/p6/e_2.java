package p6;

/** Runs the step that kind names on its owner; an owner that is a Runnable is simply run. */
public class e_2 implements Runnable {
    public final Object a;
    public final int b;

    public e_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public void run() {
        if (a instanceof Runnable) {
            ((Runnable) a).run();
        }
    }
}

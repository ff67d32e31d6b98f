package g0;

/** A future that has already failed with the throwable. b tells the callers apart. */
public class j_2 extends com.google.common.util.concurrent.AbstractFuture<Object> {
    public final int b;

    public j_2(Throwable failure, int kind) {
        this.b = kind;
        setException(failure);
    }
}

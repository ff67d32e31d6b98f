package t5;

/** A bitmap loader that keeps the last loaded bitmap (CacheBitmapLoader), over loader. */
public class a_2 extends app.support.a_2 {

    public a_2(p3.i loader) {
        super(loader);
    }
}

package app.support;

/** A record of nine values, set once by its constructor. */
public abstract class BaseRecord {
    public final Object[] values;

    protected BaseRecord(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
        this.values = new Object[]{a0, a1, a2, a3, a4, a5, a6, a7, a8};
    }
}

package app.support;

public class p3_2 {
    public Object a;

    public p3_2(android.content.Context a0, android.content.ComponentName a1) {
    }
}

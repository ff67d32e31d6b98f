/*
 * Bundles a MediaSessionService and an Executor, both null until assigned, with a HashMap that
 * each instance creates empty.
 */
package app.support;

public class f1_2 {
    public androidx.media3.session.MediaSessionService a;
    public java.util.concurrent.Executor e;
    public java.util.HashMap i = new java.util.HashMap();

    public f1_2() {
    }
}

/*
 * Extends u_2 without adding state; its constructor takes an f1_2, a MediaSessionService and an
 * l1_2 and stores none of them.
 */
package app.support;

public class e1_2 extends app.support.u_2 {

    public e1_2(app.support.f1_2 a0, androidx.media3.session.MediaSessionService a1, app.support.l1_2 a2) {
    }
}

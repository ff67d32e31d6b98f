/*
 * Holds an s1_2 reference a per instance and two static Objects b and c shared across instances;
 * neither constructor sets any of them.
 */
package app.support;

public class l1_2 {
    public static Object b;
    public static Object c;
    public app.support.s1_2 a;

    public l1_2() {
    }

    public l1_2(com.velbevik.audio.PlaybackService a0, r3.e0_2 a1, Object a2, Object a3, Object a4, h.s_2 a5, android.os.Bundle a6, android.os.Bundle a7, app.support.a_2 a8) {
    }
}

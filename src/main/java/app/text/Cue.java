/*
 * The constructor takes seventeen arguments, one of them a Bitmap, and keeps none of them.
 */
package app.text;

public class Cue {

    public Cue(Object a0, Object a1, Object a2, android.graphics.Bitmap a3, float a4, int a5, int a6, float a7, int a8, int a9, float a10, float a11, float a12, boolean a13, int a14, int a15, float a16) {
    }
}

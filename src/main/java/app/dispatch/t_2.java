/*
 * Its only constructor takes three arguments and stores none of them.
 */
package app.dispatch;

public class t_2 {

    public t_2(app.dispatch.v_2 a0, app.coroutine.x_2 a1, int a2) {
    }
}

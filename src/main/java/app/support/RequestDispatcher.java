/*
 * Sends a controller a result holder along with an int, through one static method.
 */
package app.support;

public class RequestDispatcher {

    public static void sendResult(app.support.ControllerInfo a0, int a1, app.support.ResultHolder a2) {
    }
}

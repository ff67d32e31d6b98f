/*
 * Both the constructor and the static init method do nothing when called.
 */
package app.setup;

public class ApiSetup {

    public ApiSetup() {
    }

    public static void init() {
    }
}

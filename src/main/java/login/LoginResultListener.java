/*
 * Callback that receives two integer results when a login flow finishes.
 */
package login;

public interface LoginResultListener {
    void onLoginResult(int i, int i2);
}

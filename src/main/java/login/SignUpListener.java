/*
 * Callback invoked with a single integer when a sign-up completes.
 */
package login;

public interface SignUpListener {
    void onSignUp(int i);
}

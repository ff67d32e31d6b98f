/*
 * Callback that handleLoginError in LoginFragment invokes when a response carries code 240.
 */
package app.login;

public interface LoginRequiredListener {
	void onLoginRequired();
}

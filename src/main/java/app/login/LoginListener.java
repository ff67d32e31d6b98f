package app.login;

/**
 * Reports whether a login attempt succeeded or failed.
 */
public interface LoginListener {
   void onLoginSuccess();

   void onLoginFailure();

   /** Told once the user has logged out. */
   default void onLogout() {
   }
}

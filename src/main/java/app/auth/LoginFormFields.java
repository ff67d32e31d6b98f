package app.auth;

import android.webkit.CookieManager;

/** The cookies of the sign-in web pages, handing on to the WebView's CookieManager. */
public class LoginFormFields {
    private static LoginFormFields instance;
    public final CookieManager cookieManager;

    public LoginFormFields(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    public static synchronized LoginFormFields getInstance() {
        if (instance == null) {
            instance = new LoginFormFields(CookieManager.getInstance());
        }
        return instance;
    }

    /** Whether the web pages may set and send cookies. */
    public void setEnabled(boolean enabled) {
        cookieManager.setAcceptCookie(enabled);
    }
}

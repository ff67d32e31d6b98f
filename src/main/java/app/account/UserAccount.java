package app.account;

import app.guide.store.TripDatabase;
import app.util2.UserPreferences;

/** The signed-in account: the authentication token the backend calls carry. */
public class UserAccount {
    public String accessToken;

    public UserAccount(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The account of the signed-in user, or null when nobody is logged in. */
    public static UserAccount load(TripDatabase db) {
        if (!UserPreferences.isLoggedIn(db.appContext)) {
            return null;
        }
        return new UserAccount(UserPreferences.getSecretKey(db.appContext));
    }
}

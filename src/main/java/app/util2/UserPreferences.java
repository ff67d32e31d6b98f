/*
 * Keeps one process-wide store of the user's profile fields on top of BaseTask's preference
 * storage, with a cached UserProfile in front of it. loadUserData returns the cache while
 * isValidUser accepts it, and otherwise refills every field from the stored keys. saveUserData
 * writes a profile back and then calls loadUserData. The static helpers read single fields or the
 * login state through the same cache.
 */
package app.util2;

import app.ui.BaseTask;

import app.tasks.SqlBuilder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.globus.cosmos.guides.R;

import app.dispatch.TaskHolder;

import app.poi3.UserProfile;

@SuppressWarnings("WeakerAccess")
public final class UserPreferences extends BaseTask {
    public static UserPreferences instance;
    public UserProfile userData;

    @NonNull
    public static UserPreferences getInstance(@NonNull Context context) {
        // The instance is created on first use with the preference name from the user_private_pref
        // resource; later calls return the same instance whatever context they pass.
        if (instance == null) {
            instance = new UserPreferences(context,
                    context.getString(R.string.user_private_pref));
            instance.userData = new UserProfile();

        }
        return instance;
    }

    public static String getSecretKey(@NonNull Context context) {
        UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
        // Returns the cached country field, which loadUserData fills from the ZSECRETKEY entry.
        return userProfile.country == null ? null : userProfile.country;
    }

    public static int getShareId(@NonNull Context context) {
        // Reads sortOrder, which loadUserData parses from the stored ZIDSHARE string.
        return UserPreferences.getInstance(context).loadUserData(context).sortOrder;
    }

    /** The user's server id ("ZIDSHARE"), -1 when none is stored. */
    public static int getUserId(@NonNull Context context) {
        return getShareId(context);
    }

    public static boolean isValidUser(@NonNull UserProfile userData, @NonNull Context context) {
        // zipCode holds the parsed ZSESSIONSCHEMA value. Schema 1 needs country and street longer
        // than two characters, with null counting as empty; for example, "AB" fails and "ABC"
        // passes. Schema 2 also needs subscribed to be false, and any other value, including the
        // -1 default, is rejected.
        switch (userData.zipCode) {
            case 1:
                return AppUtils.nonNullOr(userData.country, "").length() > 2 && AppUtils.nonNullOr(userData.street, "").length() > 2;
            case 2:
                return AppUtils.nonNullOr(userData.country, "").length() > 2 && AppUtils.nonNullOr(userData.street, "").length() > 2 && !userData.subscribed;
        }
        return false;
    }

    @NonNull
    public final UserProfile loadUserData(@NonNull Context context) {
        TaskHolder taskHolder = (TaskHolder) preferences;
        // A profile that already passes isValidUser is returned without rereading storage, so
        // later stored changes are not seen until the cache stops passing.
        if (isValidUser(userData, context)) {
            return userData;
        }
        userData.email = taskHolder.getString("ZEMAIL", "", true);
        userData.notes = taskHolder.getString("ZMETADATA", "", true);
        userData.verified = taskHolder.getBoolean("ZIS_VALID_GROUPINFO", false, false);
        userData.displayName = taskHolder.getString("ZNAME", "", true);
        userData.country = taskHolder.getString("ZSECRETKEY", "", true);
        userData.region = taskHolder.getString("ZPHONE", "", true);
        userData.firstName = taskHolder.getString("fmane", "", true);
        userData.lastName = taskHolder.getString("lmane", "", true);
        userData.updateDisplayName(context, taskHolder.getString("royalty", "", true));
        // Numeric fields are stored as strings and parsed here, with "-1" as the default string
        // for a missing key.
        userData.sortOrder = AppUtils.parseIntObject(taskHolder.getString("ZIDSHARE", "-1", true));
        userData.phone = AppUtils.nonNullOr(taskHolder.getString("ZIDENTIFIER", "-1", true), "");
        userData.zipCode = AppUtils.parseIntObject(taskHolder.getString("ZSESSIONSCHEMA", "-1", true));
        userData.street = taskHolder.getString("toppoiname", "", true);
        userData.city = taskHolder.getString("toptenpoi", "", true);
        userData.subscribed = taskHolder.getBoolean("ZNEEDRESETPASSWORD_2", false, false);
        return userData;
    }

    public final void saveUserData(@NonNull UserProfile userData, @NonNull Context context) {
        // The given profile becomes the cache before anything is written. The loadUserData call at
        // the end therefore either returns it unchanged or, if it fails isValidUser, overwrites
        // its fields with the values just stored.
        this.userData = userData;
        TaskHolder taskHolder = (TaskHolder) preferences;
        taskHolder.putString2("ZEMAIL", userData.email == null ? null : userData.email, true);
        taskHolder.putString2("ZMETADATA", userData.notes == null ? null : userData.notes, true);
        taskHolder.putBoolean2("ZIS_VALID_GROUPINFO", userData.verified, false);
        taskHolder.putBoolean2("ZNEEDRESETPASSWORD_2", userData.subscribed, false);
        taskHolder.putString2("ZNAME", userData.displayName, true);
        taskHolder.putString2("ZSECRETKEY", userData.country == null ? null : userData.country, true);
        taskHolder.putString2("ZPHONE", userData.region == null ? null : userData.region, true);
        // Integers go through SqlBuilder.formatValue so they are stored as strings that
        // loadUserData parses back.
        taskHolder.putString2("ZIDSHARE", SqlBuilder.formatValue(userData.sortOrder, "", new StringBuilder()), true);
        taskHolder.putString2("ZIDENTIFIER", userData.phone, true);
        taskHolder.putString2("ZSESSIONSCHEMA", SqlBuilder.formatValue(userData.zipCode, "", new StringBuilder()), true);
        taskHolder.putString2("fmane", userData.firstName == null ? null : userData.firstName, true);
        taskHolder.putString2("lmane", userData.lastName == null ? null : userData.lastName, true);
        taskHolder.putString2("royalty", userData.query == null ? null : userData.query, true);
        taskHolder.putString2("toppoiname", userData.street == null ? null : userData.street, true);
        taskHolder.putString2("toptenpoi", userData.city == null ? null : userData.city, true);
        loadUserData(context);
    }


    @Override
    public final int getSaltArrayId() {
        return R.array.salt;
    }

    public UserPreferences(@NonNull Context context, @NonNull String preferenceName) {
        super(context, preferenceName);
    }

    public static boolean isLoggedIn(@NonNull Context context) {
        UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
        // For schema 1 this adds the subscribed check that isValidUser applies only to schema 2;
        // for schema 2 the check repeats.
        return isValidUser(userProfile, context) && !userProfile.subscribed;
    }
}

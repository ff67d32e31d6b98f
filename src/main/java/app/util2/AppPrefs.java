/*
 * Two lazily created, app-wide preference stores built on BaseTask, each bound to a private file
 * whose name comes from a string resource. Static helpers read and write named keys in them. The
 * dl store holds timestamps and flags, and the mg store holds the saved app version code. The kind
 * field picks which salt array resource BaseTask is given.
 */
package app.util2;

import app.ui.BaseTask;

import android.content.Context;

import com.globus.cosmos.guides.R;

import timeutil.TimeUtils;

public final class AppPrefs extends BaseTask {

    public static AppPrefs dlPrefs;

    public static AppPrefs mgPrefs;

    public static AppPrefs mgPrefs(Context c) {
        if(mgPrefs == null) {
            mgPrefs = new AppPrefs(c, 1, c.getString(R.string.mg_private_pref));
        }
        return mgPrefs;
    }

    /** The mg file, which holds the version and migration keys. */
    public static AppPrefs getInstance(Context c) {
        return mgPrefs(c);
    }

    public static AppPrefs dlPrefs(Context c) {
        if(dlPrefs == null) {
            dlPrefs = new AppPrefs(c, 0, c.getString(R.string.dl_private_pref));
        }
        return dlPrefs;
    }

    public static void markKttsSetup(Context c) {
        setHasTk(c, true);
        // The flag is written as true first, and then the "kttssl1" key is removed from the same
        // dl file.
        dlPrefs(c).removeKey("kttssl1");
    }

    public static void setLtTime(int lid, long time, Context context) {
        // Each lid gets its own key, for example lid 7 uses "lt_time_2001_7".
        dlPrefs(context).writeLong(time, "lt_time_2001_" + lid);
    }

    public static void markTimeExecuted(Context context) {
        dlPrefs(context).writeLong(TimeUtils.now(), "lt_time_executed1");
    }

    public final int kind;

    public static long getLtTime(int lid, Context context) {
        // Returns -1 when no time was stored for that lid.
        return dlPrefs(context).readLong(-1L, "lt_time_2001_" + lid);
    }

    public static void setHasTk(Context c, boolean value) {
        dlPrefs(c).writeBoolean("has_tk_on", value);
    }

    public AppPrefs(Context context, int kind, String prefFileName) {
        super(context, prefFileName);
        this.kind = kind;
    }

    @Override
    public final int getSaltRes() {
        // Only kind 0 uses the dl salt. Every other value, including 1, falls to the mg salt.
        switch (kind) {
            case 0:
                return R.array.dl_salt;
            case 1:
            default:
                return R.array.mg_salt;
        }
    }

    public static boolean hasVersionChanged(Context context) {
        final AppPrefs p = mgPrefs(context);
        final int code = p.readInt(-1, "app_version_code");
        // An unset code reads as -1, so a first run reports no change. For example, a stored 41
        // with a current code of 42 gives true, while a stored 42 with a current 42 gives false.
        return code != AppUtils.getVersionCode(context) && code > 0;
    }

    public static int getUta(Context c) {
        return dlPrefs(c).readInt(-1, "UTA");
    }
}

package geo;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.guide.store.BaseDao;
import app.messages.BitmapLoader;

/** Look-ups that name the guide's graphics by country. */
public final class CursorQuery {
    private CursorQuery() {
    }

    /**
     * The country the device is in, upper case: its mobile network's country, else the default
     * locale's; "" when neither is known.
     */
    public static String countryCode(BaseDao dao) {
        TelephonyManager telephonyManager = (TelephonyManager) dao.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountryIso = telephonyManager == null ? null : telephonyManager.getNetworkCountryIso();
        return BitmapLoader.normalizeCountryCode(TextUtils.isEmpty(networkCountryIso) ? Locale.getDefault().getCountry() : networkCountryIso);
    }
}

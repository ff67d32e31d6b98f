/*
 * Static helpers shared across the app: parsing text, numbers, booleans and JSON; formatting
 * dates, durations, prices, opening hours and rich text in the user's locale; file, zip, stream
 * and content-URI handling; starting intents for links, mail, phone and SMS; notifications, alarms
 * and permission checks; map annotations; and small cipher routines. Most methods stand alone, but
 * many rely on isBlank and nonNullOr, which treat null, empty text and the word "null" as missing.
 * handleDeepLink passes each link to one of the launchers. formatOpeningHoursFull builds its text
 * with groupDayRanges, appendDayNames, formatDayRanges and formatHours. Two static fields are
 * shared: cachedOrientation stores a marker offset, and languageCode is written by
 * formatOpeningHoursFull before formatHours reads it. The methods at the end only forward to the
 * helpers above under other names.
 */
package utils;

import app.util2.Analytics;
import app.util2.AppPrefs;
import app.util2.AppSettings;
import app.util2.Base64Codec;
import app.util2.BundleBuilder;
import app.util2.ColoredLinkSpan;
import app.util2.DateFormats;
import app.util2.DeviceInfo;
import app.util2.FontCache;
import app.util2.GeoUtils;
import app.util2.PdfOpenTask;
import app.util2.UrlClickSpan;
import app.util2.UsageTracker;
import app.util2.UserPreferences;
import app.util2.ViewCallback;
import app.util2.VisibilityAnimationListener;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TabStopSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.globus.cosmos.guides.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.velbevik.osm.views.MarkerItineraryVector;
import com.velbevik.view.BaseInAppActivity;
import com.velbevik.view.GuideContainerSplashScreenActivity;
import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.itinerary.MyItineraryActivity;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;
import com.velbevik.view.journal.GuideRalmeNiaActivity;
import com.velbevik.view.map.explorer.ExplorerMapActivity;
import com.velbevik.view.more.MorePanelListActivity;
import com.velbevik.view.poi.BaseBrowsePoiActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;
import com.velbevik.view.travel.trip.activity.TripActivity;
import com.velbevik.workers.BaseWorker;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKFileManager;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKAnnotationView;
import com.zentatec.ngx.map.SKPolyline;
import com.zentatec.ngx.map.SKScreenPoint;
import com.zentatec.ngx.packages.SKPackage;
import com.zentatec.ngx.packages.SKPackageManager;

import app.transport.BackgroundTask;
import app.transport.ClickHandler;
import ui.list.BaseListAdapter;
import archive.ArchiveException;
import task.ItineraryLoadTask;
import app.action.ButtonClickHandler;
import compat.ColorCompat;
import app.helpers.AppHelper;
import days.DayGroups;
import app.dialogs3.BaseDialogFragment;
import app.concurrent.AppExecutors;
import app.poi3.GroupInfo;
import app.task.ActionTask;
import app.task.LoadTask;
import locales.LocaleConstants;
import app.map.offline.BaseMapFragment2;
import app.poi3.Currency2;
import model.GroupQueries;
import app.poi3.GuideQueries;
import app.poi3.OperationHours;
import app.poi3.Poi;
import app.poi3.SelectableAnnotation;
import app.poi3.Trip;
import app.poi3.UserProfile;
import app.guides.NavigationHelper;
import app.guides.Updatable;
import notifications.BigTextNotificationStyle;
import notifications.NotificationBuilder;
import notifications.ParentIntents;
import platform.SdkChecks;
import app.poi2.PoiDialogFragment;
import app.locale.UserPrefs;
import rescompat.FloatResources;
import rescompat.ResourceCache;
import pending.ResultLauncher;
import app.running.RunningState;
import runnables.DispatchRunnable;
import schedule.DayRangeType;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import strings.StringHelpers;
import support.ActivityUtils;
import app.guide.utils.StoragePaths;
import app.tasks.SqlBuilder;
import text.ViewActionRunnable;
import time.TimeUtils;
import app.travel.helpers.TripHelpers;
import app.map.ui.MapViewUtils;
import app.util3.WebUtils;
import app.webdialog.WebDialogFragment;
import net.lingala.zip4j.ZipFile;
import okio.BufferedSink;
import okio.Okio;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only so that nobody can create an instance; every field and method is static, so
 * callers use AppUtils.method(...) directly.
 */
public abstract class AppUtils {
    public static int cachedMode = -1;
    /**
     * Vertical offset for user markers, computed once by buildUserMarker from the first measured
     * marker view and then reused for every later marker; -1 means not yet computed.
     */
    public static int cachedOrientation = -1;
    /**
     * Short day-name string resources, Monday at index 0 through Sunday at index 6. groupDayRanges
     * maps a seven-slot flag array through this table, and formatDayRanges and
     * formatOpeningHoursFull compare range ends with these ids to recognise Mon–Sun, Mon–Fri and
     * Sat–Sun.
     */
    public static final int[] DAY_NAME_RES_IDS = {R.string.Mon__, R.string.Tue__, R.string.Wed__, R.string.Thu__, R.string.Fri__, R.string.Sat__, R.string.Sun__};
    /**
     * Read by formatHours to skip the midnight-start form when it equals "no".
     * formatOpeningHoursFull overwrites it on every call, so a direct call to formatHours sees the
     * last value written there, or "en" before the first call.
     */
    public static String languageCode = "en";

    /**
     * Decrypts hex-encoded ciphertext with DES in CBC mode and PKCS5 padding. Key, ciphertext and
     * IV are all hex strings decoded by hexToBytes. Any failure, checked or not, is passed on
     * unchanged through rethrow, so callers see the original exception type without a throws
     * clause. The plaintext bytes become a String in the platform default charset.
     */
    public static String decryptDes(String ss, String encodedData, String ivString) {
        try {
            Cipher cipher = Cipher.getInstance("DES" + '/' + "CBC" + "/" + "PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. DES needs an 8-byte key and CBC an 8-byte IV, so both
            // hex strings need 16 upper-case hex digits.
            cipher.init(2, new SecretKeySpec(AppUtils.hexToBytes(ss), "DES"), new IvParameterSpec(AppUtils.hexToBytes(ivString)));
            return new String(cipher.doFinal(AppUtils.hexToBytes(encodedData)));
        } catch (Throwable throwable) {
            throw AppUtils.rethrow(throwable);
        }
    }

    /**
     * Wraps a localized count in spaced parentheses with a plus sign only for positive values: 3
     * gives " (+3) ", while 0 and negative values get no sign added by this method. The digits
     * come from the arabic_number resource format.
     */
    public static String formatSignedCount(int n, Context context) {
        if (n > 0) {
            return " (+" + AppUtils.formatArabicNumber(n, context) + ") ";
        }
        return " (" + AppUtils.formatArabicNumber(n, context) + ") ";
    }

    public static boolean isMapEmpty(Map map) {
        if (map == null || map.isEmpty()) {
            return true;
        }
        return false;
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same DES/CBC decryption as decryptDes, with the third argument as the IV, but returns null
     * instead of throwing. Bad padding, a wrong key or IV length and unreadable hex all end in
     * null, so callers must check the result.
     */
    public static String tryDecryptDes(String key, String input, String exampleEncrypted) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(2, new SecretKeySpec(AppUtils.hexToBytes(key), "DES"), new IvParameterSpec(AppUtils.hexToBytes(exampleEncrypted)));
            byte[] decrypted = cipher.doFinal(AppUtils.hexToBytes(input));
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Puts the selected guide's update date, formatted with the year-less medium pattern, into the
     * localized last-update string. Any exception while loading or formatting the date gives an
     * empty string, so the caller can show the result without a check.
     */
    public static String formatLastUpdate(TripDatabase db) {
        try {
            return db.appContext.getString(R.string.Last_update_tow_points__STRING, GuideQueries.getGuideUpdateDate(null, db).format(AppUtils.getMediumDateFormatter(db.appContext)));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isJsonArrayEmpty(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Acts only on a GONE view. It makes the view VISIBLE before the slide-up animation starts,
     * because an animation on a hidden view would not be drawn, and gives
     * VisibilityAnimationListener state 0. Visible or INVISIBLE views are left as they are, and
     * animation loading errors are ignored.
     */
    public static void showViewAnimated(View view) {
        if (view != null && view.getVisibility() == View.GONE) {
            try {
                Animation animation = AnimationUtils.loadAnimation((Context) view.getContext(), (int) R.anim.slid_up);
                animation.setAnimationListener(new VisibilityAnimationListener(view, 0));
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animation);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Empties a BaseListAdapter through its clear(); adapters of any other type, and null, are
     * left alone because the instanceof test fails for them.
     */
    public static void stopIfCancellable(RecyclerView.Adapter adapter) {
        if (adapter != null && adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).clear();
        }
    }

    /**
     * LONG localized date style in the locale from UserPrefs. Unlike getLongDateTimeFormatter, the
     * pattern is not passed through stripDatePatternNoise, so the year stays.
     */
    public static DateTimeFormatter getLongDateFormatter(Context context) {
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
        return formatter.withLocale(UserPrefs.getLocale(context));
    }

    /**
     * Returns true for a null or empty array and when every element is blank by isBlank. At the
     * first non-blank element the loop stops and the result is false. For example {"", null} gives
     * true and {"", "a"} gives false.
     */
    public static boolean allNotBlank(String[] array) {
        boolean allBlank = true;
        if (array == null || array.length < 1) {
            allBlank = true;
        } else {
            for (String s : array) {
                if (isBlank(s)) continue;
                allBlank = false;
                break;
            }
        }
        return allBlank;
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256, reads the digest as an unsigned BigInteger, keeps its
     * low 32 bits through intValue and clears the sign bit, so the result lies in
     * 0..Integer.MAX_VALUE and is the same on every run and device. The String.hashCode fallback
     * is used only if the digest cannot be created, and it can be negative. The input must not be
     * null.
     */
    public static int stableHash(String input) {
        try {
            MessageDigest hash = MessageDigest.getInstance("SHA-256");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashed = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            int hashHash = new BigInteger(1, hashed).intValue();
            return hashHash &= 0x7FFFFFFF;
        } catch (Exception e) {
            return input.hashCode();
        }
    }

    /**
     * The sticky-header grid is reset through its own reset(); any other RecyclerView only has its
     * scroll listeners removed.
     */
    public static void clearListHeaders(RecyclerView recyclerView) {
        if (recyclerView != null) {
            if (recyclerView instanceof StickyListHeadersRecyclerGridView) {
                ((StickyListHeadersRecyclerGridView) recyclerView).reset();
            } else {
                recyclerView.clearOnScrollListeners();
            }
        }
    }

    /**
     * Takes the LONG localized pattern with a null time style, so the pattern has date fields
     * only, removes the year with stripDatePatternNoise and builds a formatter for the user
     * locale. The result has no time fields, whatever the method name suggests.
     */
    public static DateTimeFormatter getLongDateTimeFormatter(Context context) {
        Locale locale = UserPrefs.getLocale(context);
        String dateTimePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.LONG, null, IsoChronology.INSTANCE, locale);
        return DateTimeFormatter.ofPattern(AppUtils.stripDatePatternNoise(dateTimePattern), locale);
    }

    /**
     * True only when Play services report SUCCESS for an activity that is not finishing. For an
     * error the user can resolve, the library's error dialog is shown with request code 10 and the
     * result is still false, so the caller should wait for the activity result before trying
     * again.
     */
    public static boolean checkPlayServices(FragmentActivity activity) {
        if (!ActivityUtils.isFinishing(activity)) {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(activity);
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    googleAPI.showErrorDialogFragment(activity, result, 10);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Upper-cases the first character of text that has at least two characters and is not blank by
     * isBlank. Single characters, blank text and the word "null" are returned unchanged, e.g.
     * "paris" becomes "Paris" and "p" stays "p".
     */
    public static String capitalize(String text) {
        try {
            if (!AppUtils.isBlank(text) && text.length() >= 2) {
                text = Character.toUpperCase(text.charAt(0)) + text.substring(1);
            }
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Encrypts with AES in ECB mode and PKCS7 padding. The key string's default-charset bytes are
     * the key itself, so they must be 16, 24 or 32 bytes long. The output buffer is sized by
     * getOutputSize; update fills it from offset 0 and doFinal writes the padded last block at
     * offset enc_len. A failure before the buffer is allocated gives null.
     */
    public static byte[] encryptAes(String key, byte[] decoded) {
        byte[] encrypted = null;
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, skeySpec);
            encrypted = new byte[cipher.getOutputSize(decoded.length)];
            int enc_len = cipher.update(decoded, 0, decoded.length, encrypted, 0);
            enc_len += cipher.doFinal(encrypted, enc_len);
        } catch (Exception e) {
        }
        return encrypted;
    }

    /**
     * Returns the selected guide sku when it is a real one. For an empty or placeholder sku, it
     * reads the current destination id of the main trip-role row and passes it with the
     * "st_dest_sch1_" prefix to SqlBuilder.combine. When there is no row, the id is not positive
     * or the query fails, sku has already been set to null, so null is returned.
     */
    public static String getMainDestinationId(Context context) {
        String sku = GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(context));
        if (GuideQueries.isEmptyOrGhostSku(sku)) {
            int tripId;
            BaseDao db = TripDatabase.getInstance(context);
            sku = null;
            tripId = -1;
            try {
                // Only the first row is read; the ZISMAIN = 1 filter picks the main relation.
                Cursor cursor = db.rawQuery(" select ZTI_TRIPROLE_RELATION.ZCURRENT_DESTINATIONID  FROM ZTI_TRIPROLE_RELATION  WHERE  ZTI_TRIPROLE_RELATION.ZISMAIN =1 ", null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            tripId = cursor.getInt(0);
                        }
                    } catch (Throwable throwable) {
                        // On a read error the cursor is still closed, a failure while closing is
                        // added as suppressed, and the original error goes up to the outer catch,
                        // which turns it into -1.
                        try {
                            cursor.close();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                        throw throwable;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                tripId = -1;
            }
            if (tripId > 0) {
                return SqlBuilder.combine(tripId, "st_dest_sch1_");
            }
        }
        return sku;
    }

    /**
     * True only when the self-permission check through ColorCompat gives PERMISSION_GRANTED;
     * denied and unknown permissions both count as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ColorCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Wraps each id in single quotes and joins them with commas without spaces, e.g. [a, b] gives
     * 'a','b'. A null or empty list gives an empty string; a null element throws
     * NullPointerException on toString.
     */
    public static String joinQuoted(ArrayList<String> ids) {
        StringBuilder idsString = new StringBuilder();
        int i = 0;
        while (ids != null && i < ids.size()) {
            idsString.append("'");
            idsString.append(ids.get(i).toString());
            idsString.append("'");
            if (i < ids.size() - 1) {
                idsString.append(",");
            }
            ++i;
        }
        return idsString.toString();
    }

    /**
     * Reads the date metadata (key 5) of a media URI, or null when the file has none. From API 29
     * the retriever is closed after the read. If setDataSource or extraction throws, the retriever
     * is passed to a_2.v, any failure there is added as suppressed, and the first error is
     * rethrown. Below API 29 the date is read without the closing steps.
     */
    public static String readMediaMetadata(Context context, Uri uri) throws Exception {
        if (Build.VERSION.SDK_INT >= 29) {
            String dateString;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                // METADATA_KEY_DATE
                dateString = retriever.extractMetadata(5);
            } catch (Throwable throwable) {
                try {
                    com.google.android.gms.internal.firebase_auth_api.a_2.v(retriever);
                } catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                }
                throw throwable;
            }
            // From API 29 the platform retriever implements AutoCloseable, so on those versions
            // close() runs here and the date is returned.
            if (retriever instanceof AutoCloseable) {
                ((AutoCloseable) retriever).close();
                return dateString;
            }
            // Shutdown steps for a retriever that is an ExecutorService. The common pool is never
            // shut down. Others wait in one-day steps until terminated; the first interrupt
            // triggers shutdownNow, and the thread's interrupt flag is set again before returning.
            if (retriever instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) retriever;
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        service.shutdown();
                        boolean interrupted = false;
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    service.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return dateString;
            }
            retriever.release();
            return dateString;

        } else {
            String dateString;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            // METADATA_KEY_DATE
            dateString = retriever.extractMetadata(5);
            return dateString;
        }
    }

    /**
     * Key shape "latitude_<class name>_<dataId>", e.g. class a.B and id "7" give "latitude_a.B_7".
     * longitudeKey and zoomLevelKey use the same shape, so the three values stored for one map
     * share the same suffix.
     */
    public static String latitudeKey(Class origin, String dataId) {
        return "latitude" + '_' + origin.getName() + "_" + dataId;
    }

    /**
     * True for an empty map and when every value is true; a null map gives false. Iteration goes
     * on after the first false value, but once allTrue is false the later values are no longer
     * unboxed, so a null value throws only if it comes before any false.
     */
    public static boolean allValuesTrue(Map map) {
        boolean allTrue = true;
        if (map != null) {
            Iterator<Boolean> iter = map.values().iterator();
            while (iter.hasNext()) {
                Boolean bool = iter.next();
                if (!allTrue || !bool) {
                    allTrue = false;
                }
            }
            return allTrue;
        }
        return false;
    }

    /**
     * Blank text, the word "null", "_" and malformed JSON all give a new empty JSONObject, so
     * callers never get null. "_" is also the value decryptAes returns on failure, so decrypted
     * JSON that failed ends up empty here.
     */
    public static JSONObject parseJsonObject(String text) {
        if (AppUtils.isBlank(text) || "_".equalsIgnoreCase(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The text as a JSON object; an empty one when it is blank or no object. */
    public static org.json.c_2 parseJson(String text) {
        // Unlike parseJsonObject, "_" is not treated as empty here; only blank text and a
        // RuntimeException from the constructor give an empty object.
        if (AppUtils.isBlank(text)) {
            return new org.json.c_2();
        }
        try {
            return new org.json.c_2(text);
        } catch (RuntimeException e) {
            return new org.json.c_2();
        }
    }

    /**
     * A view without layout params gets zero-size ViewGroup params, so code that reads
     * getLayoutParams() does not get null; existing params are kept.
     */
    public static void ensureLayoutParams(View v) {
        if (v != null && v.getLayoutParams() == null) {
            v.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
    }

    /**
     * Same key shape as latitudeKey, with "longitude" in front.
     */
    public static String longitudeKey(Class origin, String dataId) {
        return "longitude" + '_' + origin.getName() + "_" + dataId;
    }

    public static boolean isValidIndex(int idx, ArrayList array) {
        if (array != null && idx >= 0 && idx < array.size()) {
            return true;
        }
        return false;
    }

    /**
     * Plain comma join with no quotes and no spaces, e.g. [1, 2] gives "1,2"; elements go through
     * StringBuilder.append, so null prints as "null". A null list throws NullPointerException,
     * unlike joinQuoted.
     */
    public static String joinWithCommas(ArrayList strings) {
        StringBuilder idsString = new StringBuilder();
        int i = 0;
        while (i < strings.size()) {
            idsString.append(strings.get(i));
            if (i < strings.size() - 1) {
                idsString.append(",");
            }
            ++i;
        }
        return idsString.toString();
    }

    /**
     * At most two fraction digits and no trailing zeros: 3.0 gives "3" and 2.456 gives "2.46"
     * (DecimalFormat rounds HALF_EVEN by default). The decimal separator follows the default
     * locale, not the locale from UserPrefs.
     */
    public static String formatDecimal(double decimal) {
        return new DecimalFormat("#.##").format(decimal);
    }

    /**
     * Same key shape as latitudeKey, with "zoomLevel" in front.
     */
    public static String zoomLevelKey(Class origin, String dataId) {
        return "zoomLevel" + '_' + origin.getName() + "_" + dataId;
    }

    /**
     * Fine location alone is enough where SdkChecks reports no background location support; where
     * it does, background location must be granted too. Coarse location is not checked, unlike in
     * hasFineAndCoarseLocation.
     */
    public static boolean hasLocationPermissions(Context context) {
        boolean fine = AppUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        if (SdkChecks.supportsBackgroundLocation()) {
            return fine && hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        return fine;
    }

    /**
     * Evaluates each element's string form with the null-safe Objects.toString and discards it, so
     * the only effect is whatever each element's toString does; a null array throws.
     */
    public static void toStringAll(Object[] array) {
        for (int i = 0; i < array.length; ++i) {
            Objects.toString(array[i]);
        }
    }

    /**
     * Deletes the whole cache directory under the maps root once it holds more than 200 direct
     * entries. list() gives null when the directory is missing, and then nothing is deleted.
     */
    public static void cleanMapCache(Context context) {
        String mapsDir = GeoUtils.getMapsRootDir(context) + "Maps/v1/20150413";
        File mapsCache = new File(SqlBuilder.concat(mapsDir, "/cache/"));
        String[] contents = mapsCache.list();
        if (contents != null && contents.length > 200) {
            deleteRecursively(mapsCache);
        }
    }

    /**
     * Japanese gets the LONG style and every other language MEDIUM. The match compares display
     * language names, so every Japanese locale variant qualifies. The year stays, unlike
     * getMediumDateFormatter.
     */
    public static DateTimeFormatter getLocalizedDateFormatter(Context context) {
        Locale locale = UserPrefs.getLocale(context);
        if (Locale.JAPAN.getDisplayLanguage().equalsIgnoreCase(locale.getDisplayLanguage())) {
            return DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale);
        }
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale);
    }

    /**
     * Needs fine and coarse location, plus background location on versions that have it.
     */
    public static boolean hasFineAndCoarseLocation(Context context) {
        return AppUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && AppUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION") && AppUtils.hasBackgroundLocationIfNeeded(context);
    }

    /**
     * Opens the system screen where the user can allow exact alarms for this package, through the
     * result launcher; on versions without that permission nothing happens.
     */
    public static void requestExactAlarmPermission(ResultLauncher launcher, Context context) {
        if (SdkChecks.supportsExactAlarms()) {
            Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + context.getPackageName()));
            ActivityUtils.launch(intent, launcher);
        }
    }

    /**
     * Adds up file lengths recursively; a directory counts only through what it contains.
     * listFiles gives null for a missing or unreadable directory, which adds 0. Example: a folder
     * with a 100-byte file and a subfolder holding 50 bytes gives 150.
     */
    public static long folderSize(File dir) {
        long length = 0L;
        File[] files = dir.listFiles();
        if (files != null) {
            File[] arrfile = files;
            int n = files.length;
            int n2 = 0;
            while (n2 < n) {
                File file = arrfile[n2];
                length = file.isFile() ? (length += file.length()) : (length += AppUtils.folderSize(file));
                ++n2;
            }
        }
        return length;
    }

    /**
     * Appends ", HH:mm" or ", hh:mm a" to the locale's MEDIUM date pattern, depending on the
     * device 24-hour setting, so a pattern P becomes "P, HH:mm". The year is not removed, unlike
     * getMediumDateFormatter.
     */
    public static DateTimeFormatter getMediumDateTimeFormatter(Context context) {
        java.lang.StringBuilder pattern = new java.lang.StringBuilder();
        Locale locale = UserPrefs.getLocale(context);
        String dateTimePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.MEDIUM, null, IsoChronology.INSTANCE, locale);
        pattern.append(dateTimePattern);
        pattern.append(", ");
        pattern.append(DateFormat.is24HourFormat((Context) context) ? "HH:mm" : "hh:mm a");
        return DateTimeFormatter.ofPattern(pattern.toString(), locale);
    }

    /**
     * Same three checks as hasFineAndCoarseLocation: fine, coarse, and background where the
     * platform has it.
     */
    public static boolean hasFullLocationAccess(Context context) {
        return AppUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && AppUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION") && AppUtils.hasBackgroundLocationIfNeeded(context);
    }

    /**
     * Opens this app's details page in system settings through the launcher; if the lifecycle
     * owner gives no context, nothing happens.
     */
    public static void openAppSettings(ResultLauncher launcher, LifecycleOwner fragment) {
        Context context = ActivityUtils.getContext(fragment);
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));
        ActivityUtils.launch(intent, launcher);
    }

    /**
     * String.format with the locale from UserPrefs, so digits and decimal separators follow that
     * locale and not Locale.getDefault().
     */
    public static String formatLocalized(Context context, String pattern, Object ... args) {
        return String.format(UserPrefs.getLocale(context), pattern, args);
    }

    /**
     * MEDIUM date pattern of the user locale with the year removed by stripDatePatternNoise;
     * formatPeriod, formatLastUpdate and the date forms of formatOpeningHoursFull all use it.
     */
    public static DateTimeFormatter getMediumDateFormatter(Context context) {
        Locale locale = UserPrefs.getLocale(context);
        String dateTimePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.MEDIUM, null, IsoChronology.INSTANCE, locale);
        return DateTimeFormatter.ofPattern(AppUtils.stripDatePatternNoise(dateTimePattern), locale);
    }

    /**
     * Where SdkChecks reports that notifications need a runtime permission, POST_NOTIFICATIONS is
     * checked; on earlier versions notifications count as allowed.
     */
    public static boolean hasNotificationPermission(Context context) {

        if (SdkChecks.supportsNotificationPermission()) {
            return hasPermission(context, "android.permission.POST_NOTIFICATIONS");
        }
        return true;
    }

    public static void pickDocuments(ResultLauncher launcher) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel"});
        ActivityUtils.launch(intent, launcher);
    }

    /**
     * Splits the duration into days, hours and minutes and joins the non-zero parts with localized
     * unit suffixes. With formatDays set and at least one day, only the day part is returned.
     * Example: 1 day 2 h 5 min gives "1<day> 2<hour> 5<minute>", or just "1<day>" with formatDays.
     * Seconds are dropped, and zero or negative durations give "".
     */
    public static String formatDuration(boolean formatDays, Duration duration, Context context) {
        long days = duration.toDays();
        duration = duration.minusDays(days);
        long hours = duration.toHours();
        long minutes = duration.minusHours(hours).toMinutes();
        java.lang.StringBuilder time = new java.lang.StringBuilder();
        if (days > 0L) {
            time = time.append(days).append(context.getString(R.string.tr_jt_PeriodFormat_day)).append(" ");
            if (formatDays) {
                return time.toString().trim();
            }
        }
        if (hours > 0L) {
            time.append(hours);
            time.append(context.getString(R.string.tr_jt_PeriodFormat_hour));
            time.append(" ");
        }
        if (minutes > 0L) {
            time.append(minutes);
            time.append(context.getString(R.string.tr_jt_PeriodFormat_minute));
            time.append(" ");
        }
        return time.toString().trim();
    }

    /**
     * First asks MimeTypeMap with the extension parsed from the absolute path. If that gives a
     * blank type, the part from the last dot is parsed again and looked up. If both fail,
     * WebUtils.mimeTypeOf on the file name is used, since nonNullOr treats a null, empty or "null"
     * type as missing.
     */
    public static String getMimeType(File file) {
        String extension;
        String type = null;
        extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        if (AppUtils.isBlank(type)) {
            int lastIndexOf = file.getAbsolutePath().lastIndexOf(".");
            if (lastIndexOf != -1) {
                extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath().substring(lastIndexOf));
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }

        return AppUtils.nonNullOr(type, WebUtils.mimeTypeOf(file.getName()));
    }

    /**
     * True when the lower-cased URL contains ".pdf" anywhere, including in the host or query.
     * Otherwise a viewer URL counts only when its pdfName query parameter is not blank. Blank URLs
     * give false.
     */
    public static boolean isPdfLink(String url) {
        if (isBlank(url)) {
            return false;
        }
        if (url.toLowerCase().contains(".pdf")) {
            return true;
        }

        if (url.contains("PDFViewer") && url.contains("pdfName")) {
            String pdfPath = (String) WebUtils.parseQuery(url).get("pdfName");
            return !isBlank(pdfPath);
        }
        return false;
    }

    /**
     * NFD splits accented letters into a base letter and combining marks, and the regex then
     * removes the marks, so "Café" becomes "Cafe". Letters without a decomposition stay. Blank
     * input, including "null", gives "".
     */
    public static String removeAccents(String input) {
        if (isBlank(input)) {
            return "";
        }
        return Normalizer.normalize(input, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    /**
     * Formats one opening window. Each field is an hour or minute, and -1 means not set. The cases
     * are tried in order: all four fields 0 or -1 give ""; end 00:00 with a set, non-midnight
     * start gives a start-to-midnight form; start 00:00 with a set end gives a midnight form
     * unless languageCode is "no"; start only gives "from"; end only gives "until"; everything
     * else gives "from start to end". Each number goes through the towDigitPattern resource.
     */
    public static String formatHours(Context context, OperationHours hours) {
        if ((hours.endTimeHour == 0 || hours.endTimeHour == -1) && (hours.endTimeMin == 0 || hours.endTimeMin == -1) && (hours.startTimeHour == 0 || hours.startTimeHour == -1) && (hours.startTimeMin == 0 || hours.startTimeMin == -1)) {
            return "";
        }
        // End exactly 00:00 and a start that is set and not 00:00: the text reads from the start
        // time to the midnight string.
        if (hours.endTimeHour == 0 && hours.endTimeMin == 0 && hours.startTimeHour != -1 && hours.startTimeMin != -1 && (hours.startTimeHour != 0 || hours.startTimeMin != 0)) {
            int startMin = hours.startTimeHour > 0 && hours.startTimeMin == -1 ? 0 : hours.startTimeMin;
            return context.getString(R.string.from_STRING_to_STRING, new StringBuilder().append(context.getString(R.string.towDigitPattern, hours.startTimeHour)).append(":").append(context.getString(R.string.towDigitPattern, startMin)).toString(), context.getString(R.string.midnight));
        }
        // Start exactly 00:00 with a set, non-zero end. Norwegian ("no") skips this case and uses
        // the general form at the end.
        if (hours.startTimeHour == 0 && hours.startTimeMin == 0 && hours.endTimeHour != -1 && hours.endTimeMin != -1 && (hours.endTimeHour != 0 || hours.endTimeMin != 0) && !AppUtils.languageCode.equalsIgnoreCase("no")) {
            int startMin = hours.startTimeHour > 0 && hours.startTimeMin == -1 ? 0 : hours.startTimeMin;
            return context.getString(R.string.from_STRING_to_STRING, context.getString(R.string.midnight), new StringBuilder().append(context.getString(R.string.towDigitPattern, hours.startTimeHour)).append(":").append(context.getString(R.string.towDigitPattern, startMin)).toString());
        }
        // Start only: both end fields are -1 and at least one start field is positive.
        if ((hours.startTimeHour > 0 || hours.startTimeMin > 0) && hours.endTimeHour == -1 && hours.endTimeMin == -1) {
            // 12 with minute 0 or not set reads as the noon string instead of a time.
            if (hours.startTimeHour == 12 && (hours.startTimeMin == 0 || hours.startTimeMin == -1)) {
                return context.getString(R.string.from_STRING, context.getString(R.string.noon));
            }
            // An unset minute after a set hour shows as 00, e.g. hour 9 and minute -1 give the
            // two-digit forms of 9 and 0.
            int startMin = hours.startTimeHour > 0 && hours.startTimeMin == -1 ? 0 : hours.startTimeMin;
            return context.getString(R.string.from_STRING, new StringBuilder().append(context.getString(R.string.towDigitPattern, hours.startTimeHour)).append(":").append(context.getString(R.string.towDigitPattern, startMin)).toString());
        }
        // End only: both start fields are -1, so the text is the "until" form with an unset minute
        // shown as 00.
        if ((hours.endTimeHour > 0 || hours.endTimeMin > 0) && hours.startTimeHour == -1 && hours.startTimeMin == -1) {
            int endTimeMin = hours.endTimeHour > 0 && hours.endTimeMin == -1 ? 0 : hours.endTimeMin;
            return context.getString(R.string.until_STRING, new StringBuilder().append(context.getString(R.string.towDigitPattern, hours.endTimeHour)).append(":").append(context.getString(R.string.towDigitPattern, endTimeMin)).toString());
        }
        // General case. Math.max turns an unset minute -1 into 0, so 9:-1 to 17:30 gives the
        // two-digit forms of 9:00 and 17:30; hours are used as they are.
        return context.getString(R.string.from_STRING_to_STRING, context.getString(R.string.towDigitPattern, hours.startTimeHour) + ":" + context.getString(R.string.towDigitPattern, Math.max(hours.startTimeMin, 0)), context.getString(R.string.towDigitPattern, hours.endTimeHour) + ":" + context.getString(R.string.towDigitPattern, Math.max(hours.endTimeMin, 0)));
    }

    /**
     * Builds a map annotation at the coordinate: type 16 for the big form and 5 otherwise, the
     * given marker color, and the caller's view. The label is set only when categoryLabel is not
     * blank. The id goes both to the constructor and to annotationId.
     */
    public static SelectableAnnotation buildAnnotation(int annotationId, double latitude, double longitude, boolean big, int color, View annotationView, String categoryLabel) {
        SelectableAnnotation annotation = new SelectableAnnotation(annotationId);
        annotation.markerColor = color;
        annotation.annotationId = annotationId;
        annotation.location = new SKCoordinate(latitude, longitude);
        annotation.annotationType = big ? 16 : 5;
        SKAnnotationView mySKAnnotationView = new SKAnnotationView(0);
        if (!AppUtils.isBlank(categoryLabel)) {
            mySKAnnotationView.label = categoryLabel;
        }
        mySKAnnotationView.view = annotationView;
        annotation.annotationView = mySKAnnotationView;
        return annotation;
    }

    /**
     * First checks the maps package directory on disk, then the packages the package manager
     * reports as installed, comparing names without case. A blank name is never installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (AppUtils.isBlank(packageName)) {
            return false;
        }
        if (SKFileManager.hasPackage(packageName, GeoUtils.getMapsPackagePath(context))) {
            return true;
        }
        SKPackage[] packagesInMemory = SKPackageManager.instance.getInstalledPackages();
        SKPackage[] arrsKPackage = packagesInMemory;
        int n = packagesInMemory.length;
        int n2 = 0;
        while (n2 < n) {
            SKPackage skPackage = arrsKPackage[n2];
            if (skPackage.name.equalsIgnoreCase(packageName)) {
                return true;
            }
            ++n2;
        }
        return false;
    }

    /**
     * Extracts every entry into outputDir, creating the directory when missing. A null or blank
     * path, a target that is not a directory, failure to create it, or an extraction error raise
     * ArchiveException. That and any other throwable leave through rethrow with their original
     * type.
     */
    public static void unzipFile(String zipPath, String outputDir) {

        try {
            ZipFile readable = new ZipFile(zipPath);

            if (outputDir != null && outputDir.trim().length() > 0) {
                File file = new File(outputDir);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        throw new ArchiveException("Cannot create output directories");
                    }
                } else {
                    if (!file.isDirectory()) {
                        throw new ArchiveException("output directory is not valid");
                    }
                }
                try {
                    readable.extractAll(outputDir);
                } catch (Exception e) {
                    throw new ArchiveException(e);
                }
            } else {
                throw new ArchiveException("output path is null or invalid");
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Formats the date span of the hours with the year-less medium pattern. Both dates give
     * "<start> to <end>" followed by ":", or by ":" and a newline when multiple is set; one date
     * gives the "from" or "until" form; no dates give "". The until form gets a leading space
     * here, and the other two are passed with " " to a_2.n.
     */
    public static String formatPeriod(OperationHours hours, boolean multiple, Context context) {
        OffsetDateTime startDate = hours.startDate;
        OffsetDateTime endDate = hours.endDate;
        DateTimeFormatter formatter = AppUtils.getMediumDateFormatter(context);
        if (startDate != null && endDate != null) {
            String period = context.getString(R.string.STRING_to_STRING, startDate.format(formatter), endDate.format(formatter));
            return com.google.android.gms.internal.firebase_auth_api.a_2.n(" ", multiple ? SqlBuilder.concat(period, ":\n") : SqlBuilder.concat(period, ":"));
        }
        if (startDate != null) {
            return com.google.android.gms.internal.firebase_auth_api.a_2.n(" ", context.getString(R.string.from_STRING, startDate.format(formatter)));
        }
        if (endDate != null) {
            return " " + context.getString(R.string.until_STRING, endDate.format(formatter));
        }
        return "";
    }

    /**
     * Null gives false. For any other Boolean, isNullOrBlank sees "true" or "false", which are
     * never blank, so the value itself is returned.
     */
    public static boolean isTrue(Boolean value) {
        if (AppUtils.isNullOrBlank(value)) {
            return false;
        }
        return value;
    }

    /**
     * Matches the platform email pattern against the whole string; a null argument throws
     * NullPointerException from matcher.
     */
    public static boolean isValidEmail(String target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Writes every entry flat into destPath. Folder parts of entry names are dropped, and blank
     * names (folder entries ending in "/") and names starting with "." are skipped, so files with
     * the same name in different folders overwrite each other in archive order. RunningState is
     * checked before each entry and before each 1 KB chunk is written. Gives false when the source
     * is missing or an entry fails.
     */
    public static boolean unzipWithProgress(String srcPath, String destPath, RunningState active) {
        try {
            File sourceFile = new File(srcPath);
            if (sourceFile.exists()) {
                try {
                    ZipFile zipFile = new ZipFile(srcPath);
                    List<FileHeader> headers = zipFile.getFileHeaders();

                    byte[] arrby = new byte[1024];
                    for (FileHeader entry : headers) {

                        // A stop request leaves the loop early; the method then still deletes the
                        // archive and returns true.
                        if (!active.isRunning()) break;

                        String fileName = entry.getFileName();

                        if (!AppUtils.isBlank(fileName) && fileName.contains("/")) {
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                        }
                        if (AppUtils.isBlank(fileName)) continue;
                        if (fileName.startsWith(".")) continue;

                        // Entries end up directly under destPath with the bare file name;
                        // ensureFileExists creates the parent folders, and openOutputStream
                        // truncates an existing file.
                        String dest = destPath + "/" + fileName;
                        AppUtils.ensureFileExists(dest);
                        OutputStream os = AppUtils.openOutputStream(dest);

                        try {
                            try (ZipInputStream is = zipFile.getInputStream(entry)) {
                                int count;
                                while ((count = is.read(arrby, 0, 1024)) != -1) {

                                    if (!active.isRunning()) break;

                                    os.write(arrby, 0, count);
                                }
                            }
                        } catch (Throwable throwable) {
                            // If copying fails, the output stream is closed, a close failure is
                            // added as suppressed, and the error goes to the catch below, which
                            // returns false.
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                            throw throwable;
                        }
                        if (os != null) {
                            os.close();
                        }
                    }
                    // The archive is deleted after the loop, whether it ran to the end or stopped
                    // early.
                    new File(srcPath).delete();
                    return true;

                } catch (Exception exception) {
                    return false;
                }
            }
        } catch (Throwable th) {
            throw AppUtils.rethrow(th);
        }
        return false;
    }

    /**
     * Joins ranges as "<from>–<to>" pieces separated by ", " and drops a trailing comma. The first
     * range that is exactly Mon–Sun, Mon–Fri or Sat–Sun appends the every-day, weekdays or
     * weekends text and ends the loop; pieces built before stay in front. Example: [Mon–Wed,
     * Sat–Sun] gives the Mon–Wed piece, a comma, then the weekends text with no space between.
     */
    public static String formatDayRanges(Context context, DayGroups days) {
        java.lang.StringBuilder dayBuilder = new java.lang.StringBuilder();
        ArrayList ranges = (ArrayList) days.ranges;
        int size = ranges.size();
        int i = 0;
        while (i < size) {
            int[] range = (int[]) ranges.get(i);
            if (range[0] == R.string.Mon__ && range[1] == R.string.Sun__) {
                dayBuilder.append(context.getString(R.string.every_day));
                break;
            }
            if (range[0] == R.string.Mon__ && range[1] == R.string.Fri__) {
                dayBuilder.append(context.getString(R.string.weekdays));
                break;
            }
            if (range[0] == R.string.Sat__ && range[1] == R.string.Sun__) {
                dayBuilder.append(context.getString(R.string.on_weekends));
                break;
            }
            if (i > 0) {
                dayBuilder.append(" ");
            }
            dayBuilder.append(context.getString(R.string.STRING_DASH_STRING, context.getString(range[0]), context.getString(range[1])));
            dayBuilder.append(",");
            ++i;
        }
        int length = dayBuilder.length();
        if (length > 0 && dayBuilder.charAt(length - 1) == ',') {
            dayBuilder.deleteCharAt(length - 1);
        }
        return dayBuilder.toString();
    }

    /**
     * Null gives false; otherwise the Boolean's own value, read back from its string form.
     */
    public static boolean parseBooleanSafe(Boolean input) {
        String sValue = "";
        if (input != null) {
            sValue = input.toString();
        }
        if (AppUtils.isBlank(sValue)) {
            return false;
        }
        return Boolean.parseBoolean(sValue);
    }

    public static boolean isNonEmptyFile(File file) {
        return file.exists() && file.length() > 0L && !file.isDirectory();
    }

    /**
     * Copies the stream into out in 1 KB chunks after creating the parent folders. Returns false
     * for a null stream or any I/O error. The input stream is not closed here, so the caller keeps
     * it. out must contain a parent folder: a bare name makes getParent() null, and the File
     * constructor throws before the try.
     */
    public static boolean copyStreamToFile(InputStream inputStream, String out) {
        if (inputStream == null) {
            return false;
        }
        File outFile = new File(out);
        File parent = new File(outFile.getParent());
        parent.mkdirs();
        try {
            OutputStream output = AppUtils.openOutputStream(out);
            try {
                byte[] data = new byte[1024];
                int count;
                // The loop ends on the first read that returns 0 or -1, so a stream that returns 0
                // bytes before its end stops the copy there.
                while ((count = inputStream.read(data)) > 0) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                return true;
            } catch (Throwable throwable) {
                try {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                    }
                    throw throwable;
                } catch (Exception e) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Appends each single day's name followed by ", ", removes the last ", ", and returns whether
     * any day was added. Example: singles [Mon, Thu] on empty text give "Mon, Thu". The removal
     * only looks at the second-to-last character, so text that already ended with ", " before the
     * call is shortened as well, even when no day was added.
     */
    public static boolean appendDayNames(DayGroups days, StringBuilder text, Context context) {
        boolean addedDays = false;
        ArrayList singleDays = (ArrayList) days.singleDays;
        int size = singleDays.size();
        int i = 0;
        while (i < size) {
            int day = (Integer) singleDays.get(i);
            text.append(context.getString(day)).append(", ");
            if (!addedDays) {
                addedDays = true;
            }
            ++i;
        }
        int len = text.length();
        if (len > 1 && text.charAt(len - 2) == ',') {
            text.deleteCharAt(len - 1).deleteCharAt(len - 2);
        }
        return addedDays;
    }

    /**
     * Boolean.parseBoolean of the string form: only "true", in any case, gives true; null, blank
     * text, "null" and values such as "1" or "yes" give false.
     */
    public static boolean parseBooleanObject(Object input) {
        String sValue = "";
        if (input != null) {
            sValue = input.toString();
        }
        if (AppUtils.isBlank(sValue)) {
            return false;
        }
        return Boolean.parseBoolean(sValue);
    }

    // Only non-plain-http web links without executable paths or nested URLs are accepted.
    public static boolean isHttpUrl(String url) {
        if (!isBlank(url) && !url.startsWith("http://")) {
            try {
                // URI.create does not accept "|", so it is percent-encoded first, and the WEB_URL
                // match below also sees the encoded text.
                url = url.replaceAll("\\|", "%7C");
                URI uri = URI.create(url);
                String s = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                String query = uri.getQuery();
                if (s == null) return false;
                if (!s.equalsIgnoreCase("http") && !s.equalsIgnoreCase("https")) return false;
                if (host == null) return false;
                if (host.isEmpty()) return false;
                if (path != null && (path.endsWith(".exe") || path.endsWith(".bat"))) return false;
                if (query != null && (query.contains("http://") || query.contains("https://")))
                    return false;
                if (path != null && path.contains("://")) return false;
                return Patterns.WEB_URL.matcher(url).matches();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Creates the file and its folders when missing, then replaces its content with the text as
     * UTF-8. All errors are ignored, so callers cannot tell whether the write happened.
     */
    public static void writeTextFile(String out, String textContent) {
        try {
            AppUtils.ensureFileExists(out);
            try (OutputStreamWriter fw = new OutputStreamWriter(AppUtils.openOutputStream(out), StandardCharsets.UTF_8);
                 BufferedWriter output = new BufferedWriter(fw)){
                output.write(textContent);
            }
        } catch (Exception e){

        }
    }

    /**
     * Content URI from the FileProvider registered as "<package>.provider". The file must lie
     * under a path that provider shares, otherwise getUriForFile throws IllegalArgumentException.
     * A null context gives null.
     */
    public static Uri getFileUri(File file, Context context) {
        return context != null ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file) : null;
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names; blank or unparsable codes
     * give defaultColor.
     */
    public static int parseColorOr(int defaultColor, String colorCode) {
        if (!AppUtils.isBlank(colorCode)) {
            try {
                return Color.parseColor(colorCode);
            } catch (Exception exception) {
            }
        }
        return defaultColor;
    }

    /**
     * Messages of 2000 characters or more are logged in 2000-character pieces between START-LARGE
     * and END-LARGE warnings. chunkCount is length / 2000, and the loop runs chunkCount + 1 times:
     * 4500 characters give pieces 0–2000, 2000–4000 and 4000–4500, while exactly 4000 ends with an
     * empty piece.
     */
    public static void logLong(String tag, String log, boolean severe) {
        int chunkCount = log.length() / 2000;
        if (chunkCount <= 0) {
            AppUtils.logMessage(tag, log, severe);
            return;
        }
        Logger.getLogger(tag).log(Level.WARNING, "START-LARGE\n");
        int i = 0;
        while (i <= chunkCount) {
            int max = (i + 1) * 2000;
            AppUtils.logMessage(tag, log.substring(i * 2000, Math.min(max, log.length())), severe);
            ++i;
        }
        Logger.getLogger(tag).log(Level.WARNING, "END-LARGE\n");
    }

    /**
     * Same chunked copy as copyStreamToFile, but folders are created with ensureFileExists, which
     * ignores its own errors, so a bare file name does not throw here. A null stream or any error
     * gives false, and the input stream stays open for the caller.
     */
    public static boolean copyStreamSafe(InputStream inputStream, String out) {
        if (inputStream != null) {
            try {
                AppUtils.ensureFileExists(out);
                try {
                    OutputStream output = AppUtils.openOutputStream(out);
                    try {
                        byte[] data = new byte[1024];
                        int count;
                        while ((count = inputStream.read(data)) > 0) {
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        return true;
                    } catch (Throwable throwable) {
                        try {
                            if (output != null) {
                                try {
                                    output.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                            throw throwable;
                        } catch (Exception exception) {
                            return false;
                        }
                    }
                } catch (Exception exception) {
                    return false;
                }
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * Decodes pairs of upper-case hex digits, e.g. "0AFF" gives {0x0A, (byte) 0xFF}. Only the
     * characters 0–9 and A–F are recognised, and an odd last character is ignored because the
     * length is halved.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        int j = 0;
        int i = 0;
        while (i < bytes.length) {
            bytes[i] = (byte) (("0123456789ABCDEF".indexOf(hexString.charAt(j++)) << 4) + "0123456789ABCDEF".indexOf(hexString.charAt(j++)));
            ++i;
        }
        return bytes;
    }

    /**
     * Blank or unparsable input gives defaultValue. Double.parseDouble also accepts forms such as
     * "1e3", "NaN" and "Infinity".
     */
    public static double parseDoubleOr(String input, double defaultValue) {
        if (AppUtils.isBlank(input)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(input);
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * Loads the ngnative native library; any failure, such as UnsatisfiedLinkError, is ignored, so
     * later native calls can still fail.
     */
    public static void loadNativeLibrary() {
        try {
            System.loadLibrary("ngnative");
        } catch (Throwable throwable) {
        }
    }

    /**
     * Writes a successful response body into output through an Okio sink, replacing the file,
     * after creating the parent folder. Returns true only when a body was written. On any error
     * the file is deleted and the result is false. An unsuccessful response or blank path returns
     * false without touching the file. A null body leaves an empty file and gives false.
     */
    public static boolean saveResponseBody(String output, Response response) {
        if (response != null && response.isSuccessful() && !AppUtils.isBlank(output)) {
            try {
                File target = new File(output);
                if (!target.exists()) {
                    File parent = target.getParentFile();
                    if (!parent.exists() && !parent.mkdirs()) {
                        throw new FileNotFoundException("Can't create " + parent);
                    }
                }

                FileOutputStream fileOutputStream = new FileOutputStream(target, false);
                BufferedSink sink = Okio.buffer(Okio.sink(fileOutputStream));
                ResponseBody body;
                try {
                    body = response.body();
                    if (body != null) {
                        try {
                            // The body is closed on both paths, and the sink is closed by the
                            // outer try, so neither stays open when the write fails.
                            sink.writeAll(body.source());
                        } catch (Throwable throwable) {
                            try {
                                body.close();
                            } catch (Throwable throwable2) {
                                throwable.addSuppressed(throwable2);
                            }
                            throw throwable;
                        }
                        body.close();
                    }
                } catch (Throwable throwable) {
                    try {
                        sink.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                sink.close();
                return body != null;
            } catch (Exception ignored){
                new File(output).delete();
                return false;
            }
        }
        return false;
    }

    /**
     * HTML to Spanned without tab stops, newline trimming or link replacement; blank source gives
     * null.
     */
    public static Spanned fromHtml(String source) {
        return AppUtils.htmlToSpanned(source, false, null, -1, null);
    }

    /**
     * Note the order: defaultValue comes first. Blank text or text that is not a whole int, e.g.
     * "3.5" or "2147483648", gives the default.
     */
    public static int parseIntOr(int defaultValue, String input) {
        if (AppUtils.isBlank(input)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(input);
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * Builds a new Throwable whose message joins the class, message and debugInfo, and gives it
     * the original stack trace, so the report shows the original throw site with the extra
     * context. If building it fails, both the original error and the new failure are reported.
     */
    public static void logException(Exception error, boolean severe, String debugInfo) {
        try {
            Throwable newError = new Throwable(error.getClass() + ":" + error.getMessage() + ":" + debugInfo);
            newError.setStackTrace(error.getStackTrace());
            AppUtils.reportCrash(newError, severe);
        } catch (Exception e2) {
            AppUtils.reportCrash(error, severe);
            AppUtils.reportCrash(e2, severe);
        }
    }

    /**
     * Parses the HTML with flag 0, the platform's legacy mode. With applyWorkarounds and
     * resources, it drops up to two trailing newlines, sets a tab stop every 36 dp for nine stops,
     * and, when a callback is given, replaces each URLSpan over the same range with a UrlClickSpan
     * in the given color. Blank source gives null.
     */
    public static Spanned htmlToSpanned(String source, boolean applyWorkarounds, ViewCallback callback, int color, Resources resources) {
        if (AppUtils.isBlank(source)) {
            return null;
        }
        Spanned result = Html.fromHtml(source, 0);
        if (applyWorkarounds && resources != null && result instanceof SpannableStringBuilder) {
            int i;
            SpannableStringBuilder linkedText = (SpannableStringBuilder) result;
            if (linkedText.charAt(linkedText.length() - 1) == '\n') {
                linkedText.delete(linkedText.length() - 1, linkedText.length());
            }
            if (linkedText.charAt(linkedText.length() - 1) == '\n') {
                linkedText.delete(linkedText.length() - 1, linkedText.length());
            }
            // dpToPx adds 0.5 before the int cast: 36 dp at density 2.0 gives 72.5, so 72 px, and
            // the stops fall at 72, 144 and so on up to 648.
            int tabSize = (int) AppUtils.dpToPx(36, resources.getDisplayMetrics());
            i = 1;
            while (i < 10) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; each stop covers the whole text.
                linkedText.setSpan(new TabStopSpan.Standard(i * tabSize), 0, linkedText.length(), 33);
                ++i;
            }
            if (callback != null) {
                URLSpan[] spans = linkedText.getSpans(0, linkedText.length(), URLSpan.class);
                int n2 = spans.length;
                i = 0;
                while (i < n2) {
                    URLSpan span = spans[i];
                    int start = linkedText.getSpanStart(span);
                    int end = linkedText.getSpanEnd(span);
                    // The original span is removed before UrlClickSpan is set on the same start
                    // and end, so only one link span covers each link.
                    linkedText.removeSpan(span);
                    linkedText.setSpan(new UrlClickSpan(span, callback, color), start, end, 33);
                    ++i;
                }
            }
        }
        return result;
    }

    /**
     * Parses the string form of any object; null, blank text and text that is not an int give
     * defaultValue.
     */
    public static int parseIntOrObject(int defaultValue, Object input) {
        return AppUtils.parseIntOr(defaultValue, AppUtils.toStringOrEmpty(input));
    }

    public static void logMessage(String tag, String message, boolean severe) {
        if (severe) {
            Logger.getLogger(tag).log(Level.SEVERE, message);
            return;
        }
        Logger.getLogger(tag).log(Level.INFO, message);
    }

    /**
     * Cleans editor HTML and flattens its paragraphs. Empty paragraphs become a break or vanish,
     * "[[[]]]" becomes a break, an opening blockquote becomes six non-breaking spaces, and closing
     * tags are removed. All paragraphs then go into one <p>, with "<br><br>" between them.
     */
    public static Spanned formatRichText(String source, int color, ViewCallback callback, Resources resources) {
        String html = AppUtils.normalizeHtml(WebUtils.cleanHtml(source)).trim();
        boolean blank = AppUtils.isBlank(html);
        String result = "";
        if (!blank) {
            String cleaned = html.replace("<p><br></p>", "<br>").replace("<p></p>", "").replace("[[[]]]", "<br>")
                    .replace("<blockquote>", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").replace("</blockquote>", "");
            // The trailing "</p>" goes to dropLastChars with 4, its length, so there are no breaks
            // after the last paragraph. If four characters are dropped, "<p>A</p><p>B</p>" becomes
            // "<p>A<br><br>B</p>".
            result = SqlBuilder.concat("<p>",
                    (cleaned.endsWith("</p>") ? StringHelpers.dropLastChars(4, 0, cleaned) : cleaned).replace("<p>", "").replace("</p>", "<br><br>"),
                    "</p>");
        }
        // Blank input still reaches htmlToSpanned as "", which returns null.
        return AppUtils.htmlToSpanned(result, true, callback, color, resources);
    }

    /**
     * A null JSON object gives -1, not defaultValue; a missing key, or a value that is not an int,
     * gives defaultValue.
     */
    public static int optIntOr(int defaultValue, String key, JSONObject json) {
        if (json != null) {
            return AppUtils.parseIntOrObject(defaultValue, json.opt(key));
        }
        return -1;
    }

    // Crashes are only recorded up to a fixed cut-off date.
    public static void reportCrash(Throwable t, boolean severe) {
        // Errors that are not severe are never recorded.
        if (severe) {
            try {
                Calendar date = Calendar.getInstance();
                // Calendar fields 1, 5 and 2 are YEAR, DAY_OF_MONTH and MONTH (0-based), so the
                // limit keeps today's time of day, and errors after that moment are not recorded.
                date.set(1, 2023);
                date.set(5, 28);
                date.set(2, 7);
                Calendar today = Calendar.getInstance();
                if (!today.getTime().after(date.getTime()) && t != null) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * The int versionCode of this package; -1 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Default -1 for null, blank or non-int input. A Double 12.0 becomes "12.0", which
     * Integer.parseInt rejects, so the result is -1.
     */
    public static int parseIntObject(Object input) {
        String sValue = "";
        if (input != null) {
            sValue = input.toString();
        }
        return AppUtils.parseIntOr(-1, sValue);
    }

    /**
     * Posts LoadTask with code 11 only while the activity is available; otherwise nothing is
     * queued.
     */
    public static void showNoticeAsync(BaseInAppActivity activity) {
        if (ActivityUtils.isUnavailable(activity)) {
            return;
        }
        AppExecutors.post(new LoadTask(activity, 11));
    }

    /**
     * Maps confirmed, pending and cancelled, in any case, to one-character strings; blank text and
     * any other code give "".
     */
    public static String paymentStatusSymbol(String code) {
        if (AppUtils.isBlank(code)) {
            return "";
        }
        if ("confirmed".equalsIgnoreCase(code)) {
            return "|";
        }
        if ("pending".equalsIgnoreCase(code)) {
            return "&";
        }
        if ("cancelled".equalsIgnoreCase(code)) {
            return "\u00cb";
        }
        return "";
    }

    /**
     * String form of the object, with "" and "null" also turned into "" by nonNullOr, so the
     * result is never null.
     */
    public static String toStringOrEmpty(Object input) {
        String sValue = "";
        if (input != null) {
            sValue = input.toString();
        }
        return AppUtils.nonNullOr(sValue, "");
    }

    /**
     * Gives the plain Open text when both hours are -1, or when all four fields are 0. Otherwise
     * it puts the every-day text in front of formatHours. A window with exactly one hour set to -1
     * skips both checks.
     */
    public static String formatOpeningHours(Context context, OperationHours hours) {
        int endTimeHour = hours.endTimeHour;
        if (endTimeHour != -1 && hours.startTimeHour != -1) {
            if (endTimeHour == 0 && hours.startTimeHour == 0 && hours.endTimeMin == 0 && hours.startTimeMin == 0) {
                return context.getString(R.string.Open);
            }
        } else if (endTimeHour == -1 && hours.startTimeHour == -1) {
            return context.getString(R.string.Open);
        }
        return context.getString(R.string.every_day) + " " + AppUtils.formatHours(context, hours);
    }

    /**
     * Localized label for the same three codes as paymentStatusSymbol; a null context or any other
     * code gives "".
     */
    public static String getStatusLabel(Context context, String status) {
        if (!AppUtils.isBlank(status) && context != null) {
            if ("confirmed".equalsIgnoreCase(status)) {
                return context.getString(R.string.Confirmed);
            }
            if ("pending".equalsIgnoreCase(status)) {
                return context.getString(R.string.Pending);
            }
            if ("cancelled".equalsIgnoreCase(status)) {
                return context.getString(R.string.Cancelled);
            }
        }
        return "";
    }

    /** A detail line "label: info"; either part alone when the other is blank. */
    public static String formatDetail(String label, String info) {
        if (isBlank(label)) {
            return isBlank(info) ? "" : info;
        }
        return isBlank(info) ? label : label + ": " + info;
    }

    /** A hash that agrees with equalsIgnoreCase, each char folded as it compares them; 0 for null. */
    public static int hashIgnoreCase(String value) {
        int h = 0;
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                // Upper- then lower-casing each char follows how equalsIgnoreCase compares chars,
                // so "AB" and "ab" both give 31 × 97 + 98 = 3105.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
            }
        }
        return h;
    }

    /**
     * Null, "", and the word "null" in any case, with or without surrounding spaces, count as
     * missing. Whitespace-only text such as "  " is kept, unlike with isBlank.
     */
    public static String nonNullOr(String value, String nonNull) {
        if (value == null || value.length() == 0 || value.equalsIgnoreCase("null") || value.trim().equalsIgnoreCase("null")) {
            return nonNull;
        }
        return value;
    }

    /**
     * Builds the store details URL for the app id and passes it to openPlayStoreApp; a finishing
     * activity or blank id does nothing.
     */
    public static void openStoreListing(String appId, Activity activity) {
        if (ActivityUtils.isFinishing(activity) || AppUtils.isBlank(appId)) {
            return;
        }
        AppUtils.openPlayStoreApp("https://play.google.com/store/apps/details?id=" + appId, activity);
    }

    /**
     * Asks the Geocoder for one address and returns its locality, else its admin area, else "".
     * Invalid coordinates skip the request. The lookup is synchronous and can take a network round
     * trip, so it belongs off the main thread; errors are reported as severe.
     */
    public static String reverseGeocodeLocality(double latitude, double longitude, Geocoder geocoder) {
        if (TripHelpers.isValidCoordinate(latitude, longitude)) {
            try {
                Address address;
                List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
                if (list != null && list.size() > 0 && (address = list.get(0)) != null) {
                    String city = address.getLocality();
                    String state = address.getAdminArea();
                    if (!AppUtils.isBlank(city)) {
                        return city;
                    }
                    if (!AppUtils.isBlank(state)) {
                        return state;
                    }
                }
            } catch (Exception e) {
                AppUtils.reportCrash(e, true);
            }
        }
        return "";
    }

    /**
     * Only the "Plane" type, in any case, gets the localized Terminal word and a space; US locale
     * formatting keeps the format fixed.
     */
    public static String getTerminalPrefix(Context context, String transportTitle) {
        if ("Plane".equalsIgnoreCase(transportTitle)) {
            return String.format(Locale.US, "%s ", context.getString(R.string.Terminal));
        }
        return "";
    }

    /**
     * Return codes: 0 when nothing was tried (finishing activity or blank URL), -1 when the store
     * app started, -9 when starting failed, e.g. when the store app is missing. The intent is
     * limited to the store package, so no browser opens.
     */
    public static int openPlayStoreApp(String url, Activity activity) {
        if (ActivityUtils.isFinishing(activity)) {
            return 0;
        }
        if (!AppUtils.isBlank(url)) {
            try {
                Intent appIntent = new Intent("android.intent.action.VIEW");
                appIntent.setData(Uri.parse(url));
                appIntent.setPackage("com.android.vending");
                activity.startActivity(appIntent);
                return -1;
            } catch (Exception e) {
                return -9;
            }
        }
        return 0;
    }

    /**
     * Returns the name of the first component that has a locality, postal town, or admin area
     * level 2 or 1 type. Components are scanned in list order and stop at the first match, so the
     * order of types only matters within one component. allNotBlank of the four non-blank type
     * names is false, so only components without types are skipped.
     */
    public static String extractCityName(Place place) {
        AddressComponents components = place.getAddressComponents();
        if (components == null) {
            return "";
        }
        List<AddressComponent> addresses = components.asList();
        if (AppUtils.isEmptyList(addresses)) {
            return "";
        }
        for (AddressComponent address : addresses) {
            List<String> types = address.getTypes();
            String[] localities = new String[]{"locality", "postal_town", "administrative_area_level_2", "administrative_area_level_1"};
            if (AppUtils.isEmptyList(types) || AppUtils.allNotBlank(localities)) continue;
            for (int j = 0; j < 4; ++j) {
                if (types.contains(localities[j])) {
                    return address.getName();
                }
            }
        }
        return "";
    }

    public static String formatArabicNumber(int number, Context context) {
        return context.getString(R.string.arabic_number, number);

    }

    /**
     * Starts the launcher activity of the given package. For an unknown package
     * getLaunchIntentForPackage gives null, and the resulting exception is ignored, so nothing
     * happens.
     */
    public static void launchApp(FragmentActivity activity, String poiDescriptionId) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        try {
            Context context = activity.getApplicationContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(poiDescriptionId);
            intent.addCategory("android.intent.category.LAUNCHER");
            activity.startActivity(intent);
        } catch (Exception exception) {
        }
    }

    /**
     * Appends each key as a link followed by a space; a tap goes to ClickHandler with the value
     * and code 12. The span covers 0 to length−1, so the trailing space is not part of the link.
     * HashMap order decides the order of the links. LinkMovementMethod is set once at the end so
     * the spans respond to taps.
     */
    public static void appendLinkedText(TextView descriptionTextView, HashMap<String, String> textLinksMap, FragmentActivity activity) {
        if (ActivityUtils.isUnavailable(activity)) {
            return;
        }
        Iterator<Map.Entry<String, String>> itTextLink = textLinksMap.entrySet().iterator();
        int linkColor = ColorCompat.getColor(activity, R.color.ultraLightGreyColor);
        while (itTextLink.hasNext()) {
            Map.Entry<String, String> entry = itTextLink.next();
            String m = SqlBuilder.appendAndBuild(new StringBuilder(), entry.getKey(), " ");
            String text = entry.getValue();
            int h = m.length() - 1;
            ClickHandler clickHandler = new ClickHandler(text, activity, 12);

            SpannableString spannableString = new SpannableString(m);
            try {
                // A span failure is reported with the text and end index, and the text is still
                // appended without the link.
                spannableString.setSpan(new ColoredLinkSpan(clickHandler, linkColor), 0, h, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                UsageTracker.recordError(e.getMessage() + ":" + m + "m:" + h);
            }
            descriptionTextView.append(spannableString);
        }
        if (!(descriptionTextView.getMovementMethod() instanceof LinkMovementMethod) && descriptionTextView.getLinksClickable()) {
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The grid_column_count resource, but never less than 1; a null context also gives 1.
     */
    public static int getGridColumnCount(Context context) {
        if (context == null) {
            return 1;
        }
        return Math.max(1, context.getResources().getInteger(R.integer.grid_column_count));
    }

    /**
     * Turns a URI into a file path. Document URIs are handled by provider: this app's provider
     * gives the document id; external storage gives primary or home paths; downloads use raw: ids,
     * two download tables, or a copy into cache/documents; media looks up image, video or audio
     * rows by _id. Other content URIs use the last path segment, the app root path or the _data
     * column. File URIs give their path. If nothing resolves, the URI string is returned, and ""
     * for a null URI.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        try {
            String path = null;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                block4:
                {
                    Uri contentUri;
                    if (com.google.android.gms.internal.firebase_auth_api.a_2.l(context, new java.lang.StringBuilder(), ".provider").equals(uri.getAuthority())) {
                        path = DocumentsContract.getDocumentId(uri);
                    } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        // Document ids have the form "<volume>:<path>", e.g. "primary:DCIM/a.jpg"
                        // gives <external storage>/DCIM/a.jpg; other volumes leave path null.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        String type = split[0];
                        if ("primary".equalsIgnoreCase(type)) {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        } else if ("home".equalsIgnoreCase(type)) {
                            path = Environment.getExternalStorageDirectory() + "/documents/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String id = DocumentsContract.getDocumentId(uri);
                        // "raw:" ids hold the absolute path right after the five-character prefix.
                        if (id != null && id.startsWith("raw:")) {
                            path = id.substring(4);
                        } else {
                            String[] contentUriPrefixesToTry = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads"};
                            for (String contentUriPrefix : contentUriPrefixesToTry) {
                                // Long.valueOf throws for a non-numeric id; that happens outside
                                // the inner try, so it ends the whole method through rethrow.
                                contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));

                                try {
                                    String newPath = AppUtils.queryDataColumn(contentUri, null, null, context);
                                    if (newPath == null) continue;
                                    return newPath;
                                } catch (Exception ignored) {
                                }
                            }
                            String name = null;
                            String string = context.getContentResolver().getType(uri);

                            // With no known MIME type the name comes from a recursive call on the
                            // same URI; otherwise it comes from the provider's display-name
                            // column.
                            if (string == null) {
                                String filename = getFilePathFromUri(context, uri);
                                name = new File(filename).getName();

                            } else {
                                Cursor cursor = context.getContentResolver().query(uri, null,
                                        null, null, null);
                                try {
                                    int nameIndex = cursor.getColumnIndex("_display_name");
                                    cursor.moveToFirst();
                                    name = cursor.getString(nameIndex);
                                } catch (Throwable throwable) {
                                    if (cursor != null) {
                                        try {
                                            cursor.close();
                                        } catch (Throwable throwable2) {
                                            throwable.addSuppressed(throwable2);
                                        }
                                    }
                                    throw throwable;
                                }
                                cursor.close();
                            }

                            File cacheDir = new File(context.getCacheDir(), "documents");

                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }

                            context.getCacheDir();

                            File outputFile = null;
                            if (name != null) {

                                outputFile = new File(cacheDir, name);
                                // A name already in use gets a counter before the extension:
                                // "a.pdf" becomes "a(1).pdf", then "a(2).pdf", until a free name
                                // is found.
                                if (outputFile.exists()) {

                                    int dotIndex = name.lastIndexOf('.');

                                    String extension = "";
                                    if (dotIndex > 0) {
                                        extension = name.substring(dotIndex);
                                        name = name.substring(0, dotIndex);
                                    }
                                    int index = 0;
                                    while (outputFile.exists()) {
                                        ++index;

                                        String variation = name + "(" + index + ")" + extension;

                                        outputFile = new File(cacheDir, variation);
                                    }
                                }
                                try {
                                    if (!outputFile.createNewFile()) {
                                        outputFile = null;
                                    }
                                } catch (IOException iOException) {
                                    outputFile = null;
                                }
                            }
                            // The content is copied into the new cache file, and its absolute path
                            // is the result. On an IOException the path still points at the
                            // created file, which may be empty.
                            if (outputFile != null) {
                                String outputPath = path = outputFile.getAbsolutePath();
                                try {
                                    OutputStream outputStream;
                                    try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                                        outputStream = new BufferedOutputStream(new FileOutputStream(outputPath, false));
                                        try {
                                            byte[] buf = new byte[1024];
                                            int read;
                                            while ((read = inputStream.read(buf)) != -1) {
                                                outputStream.write(buf, 0, read);
                                            }
                                        } catch (Throwable throwable) {
                                            try {
                                                outputStream.close();
                                            } catch (Throwable throwable2) {
                                                throwable.addSuppressed(throwable2);
                                            }
                                            throw throwable;
                                        }
                                        outputStream.close();
                                        break block4;
                                    }
                                } catch (IOException e) {
                                    break block4;
                                }
                            }
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        String type = split[0];
                        contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // split[1] is the row _id in the chosen media table; an unknown type
                        // leaves contentUri null for queryDataColumn, which then gives null.
                        path = AppUtils.queryDataColumn(contentUri, "_id=?", new String[]{split[1]}, context);
                    }
                }
            } else if (uri != null && "content".equalsIgnoreCase(uri.getScheme())) {
                // For this provider the last path segment is taken as the path; this app's own
                // provider maps its last segment under the app root path.
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    path = uri.getLastPathSegment();
                } else if (com.google.android.gms.internal.firebase_auth_api.a_2.l(context, new java.lang.StringBuilder(), ".provider").equals(uri.getAuthority())) {
                    path = StoragePaths.getInstance(context).getRootPath() + "/" + uri.getLastPathSegment();
                } else {
                    path = AppUtils.queryDataColumn(uri, null, null, context);
                }
            } else if (uri != null && "file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }
            if (path != null) {
                return path;
            }
            if (uri != null) {
                return uri.toString();
            }
            return "";
        } catch (Throwable throwable) {
            throw AppUtils.rethrow(throwable);
        }
    }

    /**
     * Sends the body to a launcher by service name. "sms" and "phone" pass the body together with
     * "sms:" or "tel:" through a_2.n to handleDeepLink, and email goes to sendEmail. The first
     * service and "webSite" pass the body to handleDeepLink as it is; the first one with
     * deepLinkToFacebook false, the other with true. Unknown names, blank input or an unavailable
     * activity do nothing.
     */
    public static void shareVia(String serviceName, String body, FragmentActivity activity) {
        if (AppUtils.isBlank(serviceName) || AppUtils.isBlank(body) || ActivityUtils.isUnavailable(activity)) {
            return;
        }
        if ("whatsapp".equalsIgnoreCase(serviceName)) {
            AppUtils.handleDeepLink(body, -1, false, false, false, false, activity);
            return;
        }
        if ("sms".equalsIgnoreCase(serviceName)) {
            AppUtils.handleDeepLink(com.google.android.gms.internal.firebase_auth_api.a_2.n("sms:", body), -1, true, false, false, false, activity);
            return;
        }
        if ("email".equalsIgnoreCase(serviceName)) {
            AppUtils.sendEmail(activity, body);
            return;
        }
        if ("phone".equalsIgnoreCase(serviceName)) {
            AppUtils.handleDeepLink(com.google.android.gms.internal.firebase_auth_api.a_2.n("tel:", body), -1, true, false, false, false, activity);
            return;
        }
        if ("webSite".equalsIgnoreCase(serviceName)) {
            AppUtils.handleDeepLink(body, -1, true, false, false, false, activity);
        }
    }

    /**
     * Reads a float resource. From API 29 FloatResources.getFloat is used. Earlier versions read
     * the raw TypedValue into a per-thread reused instance and need type 4
     * (TypedValue.TYPE_FLOAT); other types, such as a dimension, throw Resources.NotFoundException
     * with the id and type in hex.
     */
    public static float getFloatResource(int residueID, Context context) {
        float result = 0.0F;
        TypedValue value = null;
        Resources resources = context.getResources();
        ThreadLocal<TypedValue> mTmpValue = ResourceCache.TEMP_VALUE;
        if (Build.VERSION.SDK_INT >= 29) {
            result = FloatResources.getFloat(resources, residueID);
        } else {
            mTmpValue = ResourceCache.TEMP_VALUE;
            value = mTmpValue.get();

            if (value == null) {
                value = new TypedValue();
                mTmpValue.set(value);
            }
            resources.getValue(residueID, value, true);
            if (value.type == 4) {
                result = value.getFloat();
            } else {
                throw new Resources.NotFoundException("Resource ID #0x" + Integer.toHexString(residueID) + " type #0x" + Integer.toHexString(value.type) + " is not valid");
            }

        }
        return result;
    }

    /**
     * Type-2 annotation whose view is a text marker from MapViewUtils, with the big layout when
     * selected, the standard marker text size in pixels and the default typeface.
     */
    public static SelectableAnnotation buildTextMarker(int annotationId, double latitude, double longitude, boolean isSelected, int color, String poiTitle, Context context) {
        Typeface textFont = Typeface.DEFAULT;
        SelectableAnnotation annotation = new SelectableAnnotation(annotationId);
        annotation.annotationId = annotationId;
        annotation.location = new SKCoordinate(latitude, longitude);
        annotation.annotationType = 2;
        SKAnnotationView mySKAnnotationView = new SKAnnotationView(0);
        Resources resource = context.getResources();
        int textSize = resource.getDimensionPixelSize(R.dimen.view_marker_cruise_day_text_size_new);
        View vectorTextView = MapViewUtils.createMarkerView(color, poiTitle, textSize, textFont, isSelected ? R.layout.marker_big_layout : R.layout.marker_layout, context);
        mySKAnnotationView.view = vectorTextView;
        annotation.annotationView = mySKAnnotationView;
        return annotation;
    }

    // Removes the year part from a localized date pattern.
    public static String stripDatePatternNoise(String pattern) {
        // The listed locale-specific year forms are removed first, so their words do not stay
        // behind. The general regex then replaces any y run, with the non-letters or quoted words
        // around it, by one space. For example "MMM d, y" becomes "MMM d " and, after trim, "MMM
        // d".
        return pattern
                .replaceAll("y 'alle'", "")
                .replaceAll("y '\u0433'.", "")
                .replaceAll("y\u5e74", "")
                .replaceAll("'de' y,", ",")
                .replaceAll("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}'])*", " ")
                .trim();
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL needs no call permission. Flag
     * 268435456 is FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start it. The text is
     * parsed as it is, so it should be a tel: URI, as handleDeepLink passes it.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        if (context == null) {
            return;
        }
        Uri number = Uri.parse(phoneNumber);
        Intent callIntent = new Intent("android.intent.action.DIAL", number);
        callIntent.setFlags(268435456);
        context.startActivity(callIntent);
    }

    /**
     * Plays the bounce animation, loaded with the application context; a null view throws.
     */
    public static void bounceView(View view) {
        Animation animation = AnimationUtils.loadAnimation((Context) view.getContext().getApplicationContext(), (int) R.anim.bounce);
        view.startAnimation(animation);
    }

    /**
     * Returns the _data column of the first row, or null when there is no cursor, no row, no such
     * column or any error. The cursor is closed on every path.
     */
    public static String queryDataColumn(Uri uri, String whereClause, String[] whereArgs, Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, whereClause, whereArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String columnName = uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI || uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI || uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI ? "_data" : "_data";
                        String string = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                        cursor.close();
                        return string;
                    }
                } catch (Throwable throwable) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the format cached in AppSettings unless forceCreate is set, whatever currency code
     * is passed. Otherwise it builds a currency format for the user locale; an unknown code falls
     * back to US dollars and triggers an analytics check. Only calls without forceCreate store
     * their result, so a forced call never replaces the cached format.
     */
    public static NumberFormat getCurrencyFormat(Context context, String stringCurrency, boolean forceCreate) {

        if (!forceCreate) {

            AppSettings appSettings = AppSettings.getInstance(context);
            if (appSettings.currencyFormat != null) {
                return appSettings.currencyFormat;
            }
        }

        Locale locale = UserPrefs.getInstance(context).locale;
        NumberFormat result = NumberFormat.getCurrencyInstance(locale);
        Currency currency = null;
        try {
            currency = Currency.getInstance(stringCurrency);
        } catch (Exception e) {
            currency = Currency.getInstance(Locale.US);
            BundleBuilder bundle = new BundleBuilder(0);
            bundle.put("action", "currency");
            bundle.put("method", stringCurrency);
            Analytics.checkApp(context);
        }
        result.setCurrency(currency);
        // Minimum digits 0 let whole amounts print without decimals, e.g. 12 shows as "$12" and
        // not "$12.00" in a US locale, while the maximum fraction digits stay as the locale sets
        // them.
        result.setMinimumIntegerDigits(0);
        result.setMinimumFractionDigits(0);

        if (!forceCreate) {

            AppSettings appSettings = AppSettings.getInstance(context);
            appSettings.currencyFormat = result;
        }

        return result;
    }

    /**
     * Passes the address with "mailto:" through a_2.n to handleDeepLink, which opens it with
     * ACTION_SENDTO.
     */
    public static void sendEmail(FragmentActivity activity, String email) {
        AppUtils.handleDeepLink(com.google.android.gms.internal.firebase_auth_api.a_2.n("mailto:", email), -1, true, false, false, false, activity);
    }

    /**
     * Chooses the largest 1024-step unit the size reaches and formats the value with
     * formatDecimal: 1536 gives "1.5 Kb" and 1048576 gives "1 Mb". Negative sizes fall into the
     * first branch, e.g. -5 gives "-5 byte".
     */
    public static String formatFileSize(long size) {

        if (size < 1024) {
            return SqlBuilder.concat(AppUtils.formatDecimal(size), " byte");
        } else if (size >= 1024 && size < (1024 * 1024)) {
            return SqlBuilder.concat(AppUtils.formatDecimal(((double) size / 1024L)), " Kb");
        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            return SqlBuilder.concat(AppUtils.formatDecimal(((double) size / (1024L * 1024))), " Mb");
        } else if (size >= (1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024)) {
            return SqlBuilder.concat(AppUtils.formatDecimal(((double) size / (1024L * 1024 * 1024))), " Gb");
        } else if (size >= (1024L * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024)) {
            return SqlBuilder.concat(AppUtils.formatDecimal(((double) size / (1024L * 1024 * 1024 * 1024))), " Tb");
        } else if (size >= (1024L * 1024 * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024 * 1024)) {
            return SqlBuilder.concat(AppUtils.formatDecimal(((double) size / (1024L * 1024 * 1024 * 1024 * 1024))), " Pb");
        } else if (size >= (1024L * 1024 * 1024 * 1024 * 1024 * 1024)) {
            return SqlBuilder.concat(AppUtils.formatDecimal(((double) size / (1024L * 1024 * 1024 * 1024 * 1024 * 1024))), " Eb");
        }

        return "" + size;
    }

    /**
     * Two-digit day of month in the user locale.
     */
    public static DateTimeFormatter getDayFormatter(Context context) {
        return DateTimeFormatter.ofPattern("dd", UserPrefs.getLocale(context));
    }

    // Groups consecutive flagged days into ranges; lone days are kept separately.
    public static DayGroups groupDayRanges(int[] days) {
        // Each run of flagged days becomes a range [first, last] of day-name ids, and a run of one
        // day becomes a single day. days must have at most seven slots, Monday first, because each
        // index is looked up in DAY_NAME_RES_IDS.
        DayGroups result = new DayGroups(9);
        ArrayList singleDays = (ArrayList) result.singleDays;
        ArrayList ranges = (ArrayList) result.ranges;
        int tempStart = -1;
        int tempEnd = -1;
        int i = 0;
        while (i < days.length) {
            // Example: {1,1,1,0,1,0,0} gives the range Mon–Wed and the single day Fri; only the
            // value 1 counts as flagged.
            if (days[i] == 1) {
                if (tempStart == -1) {
                    tempStart = DAY_NAME_RES_IDS[i];
                } else {
                    tempEnd = DAY_NAME_RES_IDS[i];
                }
                // The last slot closes any open run, because no unflagged day follows it.
                if (i == days.length - 1) {
                    if (tempStart != -1 && tempEnd != -1) {
                        ranges.add(new int[]{tempStart, tempEnd});
                    } else if (tempStart != -1) {
                        singleDays.add(Integer.valueOf(tempStart));
                    }
                }

            } else {
                if (tempStart != -1 && tempEnd != -1) {
                    ranges.add(new int[]{tempStart, tempEnd});
                } else if (tempStart != -1) {
                    singleDays.add(Integer.valueOf(tempStart));
                }
                tempStart = -1;
                tempEnd = -1;
            }
            ++i;
        }
        return result;
    }

    /**
     * Same return codes as openPlayStoreApp. Only URLs that pass isHttpUrl are opened; everything
     * else gives 0.
     */
    public static int openUrlExternally(String url, Activity activity) {
        if (ActivityUtils.isFinishing(activity)) {
            return 0;
        }
        if (AppUtils.isHttpUrl(url)) {
            try {
                ActivityUtils.startAction("android.intent.action.VIEW", Uri.parse(url), activity);
                return -1;
            } catch (Exception e) {
                return -9;
            }
        }
        return 0;
    }

    /**
     * Cancels the notification with this id when a context and notification manager exist; errors
     * are ignored.
     */
    public static void cancelNotification(int notificationId, Context context) {
        try {
            NotificationManager notificationManager = null;
            if (context != null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses a [start, end] pair. When both times are set, or there is no trip with dates,
     * explicit times count if they are at least 60 seconds apart; otherwise the trip dates;
     * otherwise from now to the end of today. When a dated trip exists and either time is -1, the
     * result is the trip's first day, from its start to 23:59:59.999999999. Example: 10:00 to
     * 10:00:30 is too short and falls back.
     */
    public static OffsetDateTime[] resolveTimeRange(long startTime, long endTime, Trip activeTrip) {
        if (startTime != -1L && endTime != -1L || activeTrip == null || !activeTrip.hasDates()) {
            OffsetDateTime startTs = TimeUtils.fromEpochMillis(startTime);
            OffsetDateTime endTs = TimeUtils.fromEpochMillis(endTime);
            if (endTs != null && startTs != null && !startTs.isEqual(endTs)
                    && Duration.between(startTs, endTs).getSeconds() >= 60L) {
                return new OffsetDateTime[]{startTs, endTs};
            }
            if (activeTrip != null && activeTrip.hasDates()) {
                return new OffsetDateTime[]{activeTrip.startDate, activeTrip.endDate};
            }
            OffsetDateTime now = OffsetDateTime.now();
            return new OffsetDateTime[]{now, now.with(LocalTime.MAX)};
        }
        OffsetDateTime tripStart = activeTrip.startDate;
        return new OffsetDateTime[]{tripStart, tripStart.with(LocalTime.MAX)};
    }

    public static String resolveUriPath(Context context, Uri uri) {
        try {
            String path = AppUtils.getFilePathFromUri(context, uri);
            if (AppUtils.isBlank(path)) {
                if (uri != null) {
                    path = StoragePaths.getInstance(context).getRootPath() + "/" + uri.getLastPathSegment();
                }
                if (!AppUtils.isBlank(path) && path.startsWith("file:///")) {
                    return path.replaceAll("file://", "");
                }
            }
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens a messaging app with ACTION_VIEW on the sms: URI, adding the body as sms_body when it
     * is not blank. The intent starts only when an activity resolves it, so a missing app means
     * nothing happens instead of an exception.
     */
    public static void sendSms(Context context, String phoneNumber, String messageBody) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse(phoneNumber);
        Intent callIntent = new Intent("android.intent.action.VIEW", uri);
        callIntent.setFlags(268435456);
        if (!AppUtils.isBlank(messageBody)) {
            callIntent.putExtra("sms_body", messageBody);
        }
        if (callIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(callIntent);
        }
    }

    /**
     * Rebuilds the broadcast PendingIntent with the same request code and flags; the intent must
     * match the scheduled one in action, data and component, otherwise no alarm is cancelled.
     * Errors are ignored.
     */
    public static void cancelAlarm(int alarmRequestCode, Context context, Intent intent) {
        AlarmManager alarmManager;
        try {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmRequestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
                alarmManager.cancel(pendingIntent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the main color, a fixed small icon, length-limited title, text and big text, the
     * content intent and the current time. setFlag gets 16, the value of FLAG_AUTO_CANCEL.
     * defaults 7 combines sound, vibration and lights, and flag 1 is FLAG_SHOW_LIGHTS.
     */
    public static NotificationBuilder buildNotification(String title, String body, String subText, String channelId, PendingIntent pendingIntent, Context context) {
        NotificationBuilder builder = new NotificationBuilder(context, channelId);
        builder.color = ColorCompat.getColor(context, R.color.mainColor);
        builder.notification.icon = R.drawable.online_checking_notification_icon;
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(title);
        builder.contentText = NotificationBuilder.limitCharSequenceLength(body);
        builder.setFlag(16, true);
        builder.contentIntent = pendingIntent;

        BigTextNotificationStyle bigTextStyle = new BigTextNotificationStyle();
        bigTextStyle.bigText = NotificationBuilder.limitCharSequenceLength(subText);
        builder.setStyle(bigTextStyle);

        builder.notification.when = System.currentTimeMillis();

        Notification notification = builder.notification;
        notification.defaults = 7;
        notification.flags = 1 | notification.flags;

        return builder;
    }

    /**
     * Builds two HTML links with the selected sku added to fixed store-redirect URLs and an inline
     * green color, and puts them into the localized download string; any failure gives "".
     */
    public static String getDownloadAppText(TripDatabase db) {
        try {
            Context context = db.appContext;
            String sku = GuideQueries.getSelectedGuideSku(db);

            String fbUrl = "https://www.guides.example/itunes-link/" + sku;
            String fbLink = "<a href=\"" + fbUrl + "\" style=\"color:#7da955;\">" + "iPhone" + "</a>";
            String twitterUrl = "https://www.guides.example/google-play-link/" + sku;
            String twitterLink = "<a href=\"" + twitterUrl + "\" style=\"color:#7da955;\">" + "Android" + "</a>";
            return context.getString(R.string.Download_the_travel_guide_for_STRING_and_STRING, fbLink, twitterLink);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * For a link that passes isHttpUrl and whose host is exactly one of the listed social-network
     * hosts, opens a custom tab. Otherwise, when hideSystemBar is set, shows the link in the
     * in-app web dialog with linkType as id. Other hosts, or links that fail isHttpUrl, give
     * false, so the caller knows the link was not handled.
     */
    public static boolean handleFacebookOrWebLink(String link, int linkType, boolean hideSystemBar, Context context, FragmentManager fragmentManager) {
        if (AppUtils.isHttpUrl(link)) {
            Uri parse = Uri.parse(link);
            String newHost;
            newHost = AppUtils.nonNullOr(parse.getHost(), "");
            if (newHost.equals("m.facebook.com") || newHost.equals("www.facebook.com") ||
                    newHost.equals("facebook.com") || newHost.equals("m.twitter.com") || newHost.equals("www.twitter.com")
                    || newHost.equals("twitter.com") || newHost.equals("m.x.com") || newHost.equals("www.x.com")) {
                NavigationHelper.openUrlInCustomTab(context, link);

                return true;
            } else if (hideSystemBar) {
                WebDialogFragment.showWithId(linkType, link, false, fragmentManager);

                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when SdkChecks.hasFreeSpace(2) passes. Otherwise shows a dialog with the
     * required 2, the free MB on external storage, and a contact address, then returns false. Free
     * MB = free blocks × block size / 1048576, e.g. 1000 blocks of 4096 bytes give 3.
     */
    public static boolean checkStorageSpace(LifecycleOwner fragment) {
        if (SdkChecks.hasFreeSpace(2L)) {
            return true;
        }
        Context context = ActivityUtils.getContext(fragment);
        if (context != null) {
            String okText = context.getString(R.string.OK);
            long gb = 2L;
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long mb = stat.getFreeBlocksLong() * blockSize / 1048576L;
            String contact = "support@mail.example";
            String message = context.getString(R.string.For_100_POURCENT__offline_access__please_ensure_that_you_have_enough_space_available_on_your_device___External_storage_required_tow_points__decimalValue__Mb__decimalValue__Mb_available___If_this_message_persists__please_contact_us_at_STRING__, gb, mb, contact);
            MapViewUtils.showMessageDialog(59300, okText, message, fragment);
        }
        return false;
    }

    /**
     * Builds a back stack the way TaskStackBuilder does: the parent chain of the splash activity,
     * then the splash activity, then the destination on top. Each parent is inserted at the same
     * position, so the farthest ancestor ends up first. A parent that cannot be found throws
     * IllegalArgumentException.
     */
    public static PendingIntent buildPendingIntentWithStack(int requestId, Context context, Intent destinationIntent) {
        ArrayList<Intent> intents = new ArrayList<Intent>();

        Intent splashIntent = new Intent(context, GuideContainerSplashScreenActivity.class);

        ComponentName componentName = splashIntent.getComponent();
        if (componentName == null) {
            componentName = splashIntent.resolveActivity(context.getPackageManager());
        }
        if (componentName != null) {
            int insertPos = intents.size();
            try {
                for (Intent parent = ParentIntents.getParentActivityIntent(context, componentName); parent != null; parent = ParentIntents.getParentActivityIntent(context, parent.getComponent())) {
                    intents.add(insertPos, parent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        intents.add(splashIntent);

        intents.add(destinationIntent);

        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] arrsIntent = intents.toArray(new Intent[0]);
        // 268484608 is FLAG_ACTIVITY_NEW_TASK | CLEAR_TASK | TASK_ON_HOME on the root intent;
        // 1275068416 below is FLAG_ONE_SHOT | UPDATE_CURRENT | IMMUTABLE.
        arrsIntent[0] = new Intent(arrsIntent[0]).addFlags(268484608);

        return PendingIntent.getActivities(context, requestId, arrsIntent, 1275068416, null);
    }

    /**
     * Hour pattern from the device 24-hour setting; the locale from UserPrefs only affects the
     * am/pm text.
     */
    public static DateTimeFormatter getTimeFormatter(Context context) {
        String newDateFormat = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        return DateTimeFormatter.ofPattern(newDateFormat).withLocale(UserPrefs.getLocale(context));
    }

    public static boolean handleDeepLink(String deepLink, int type, boolean deepLinkToFacebook, boolean deepLinkFacebookToBrowser, boolean explicitOffRequest, boolean explicitOnRequest, FragmentActivity activity) {
        if (ActivityUtils.isUnavailable(activity) || AppUtils.isBlank(deepLink)) {
            return false;
        }
        try {
            if (AppUtils.isPdfLink(deepLink) && NavigationHelper.openUrlInCustomTab(activity, deepLink)) {
                return true;
            }
            if (AppUtils.isPdfLink(deepLink)) {
                ActivityUtils.openPdf(activity, deepLink, deepLinkFacebookToBrowser, explicitOffRequest, explicitOnRequest);
                return true;
            }
            if (NavigationHelper.openMapsLink(activity, deepLink)) {
                return true;
            }
            if (deepLink.toLowerCase().startsWith("market://")) {
                AppUtils.openPlayStoreApp("https://play.google.com/store/apps/" + deepLink.substring(9), activity);
                return true;
            }
            boolean whatAppUrl = false;
            if (!AppUtils.isBlank(deepLink) && deepLink.startsWith("https://wa.me/")) {
                whatAppUrl = true;
            }
            if (whatAppUrl) {
                openWhatsApp(activity, deepLink);
                return true;
            }
            if (deepLink.toLowerCase().startsWith("sms:")) {
                AppUtils.sendSms(activity, deepLink, "");
                return true;
            }
            if ("mtrip://login".equalsIgnoreCase(deepLink)) {
                return true;
            }
            if (deepLink.toLowerCase().startsWith("mailto:")) {
                ActivityUtils.startAction("android.intent.action.SENDTO", Uri.parse(deepLink), activity);
                return true;
            }
            if (deepLink.toLowerCase().startsWith("tel:")) {
                AppUtils.dialPhone(activity, deepLink);
                return true;
            }
            if (deepLink.startsWith("mtrip://poi/")) {
                PoiDialogFragment.runPoiTask(11000, activity, deepLink);
                return true;
            }
            if (deepLink.startsWith("mtrip://article")) {
                AppExecutors.post(new ItineraryLoadTask(deepLink, type, 1, activity));
                return true;
            }
            Context context = activity.getApplicationContext();
            return AppUtils.handleFacebookOrWebLink(deepLink, type, deepLinkToFacebook, context, activity.getSupportFragmentManager());
        } catch (ActivityNotFoundException e) {
            MapViewUtils.showExceptionDialog(e, activity);
            return false;
        }
    }

    /**
     * Removes an empty alt before src and adds a space after semicolons before color and
     * background-color in inline styles; null or "null" becomes "".
     */
    public static String normalizeHtml(String value) {
        return AppUtils.nonNullOr(value, "").replace("img alt=\"\" src=", "img src=").replaceAll(";color:", "; color:").replaceAll(";background-color:", "; background-color:");
    }

    /**
     * Adds 0.5 so a later int cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, so 5.
     */
    public static float dpToPx(int dp, DisplayMetrics metrics) {
        return (float) dp * metrics.density + 0.5f;
    }

    public static int sizeOrZero(List list) {
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        return size;
    }

    /**
     * Opens an http or https link in the app with the fixed package name. If that app is missing
     * the start fails and is ignored, and no browser opens instead.
     */
    public static void openWhatsApp(FragmentActivity activity, String url) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        String whatsAppPackageName = "com.whatsapp";
        if (AppUtils.isHttpUrl(url)) {
            try {
                Intent appIntent = new Intent("android.intent.action.VIEW");
                appIntent.setData(Uri.parse(url));
                appIntent.setPackage(whatsAppPackageName);
                activity.startActivity(appIntent);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Only links that pass isHttpUrl are filled in; other text comes back unchanged. ---name---
     * placeholders are replaced with device locale, language and currency, then the user fields
     * through replaceUserVars, then currency, guide identifier and the user language ("en" when
     * unset), and last the current group's corporate and office ids. Missing values become "";
     * unknown placeholders stay. Example: "?l=---language---" with French gives "?l=fr".
     */
    public static String replaceTemplateVars(Context context, String template, String currency, String acId) {
        if (!AppUtils.isHttpUrl(template)) {
            return template;
        }
        Locale device = Locale.getDefault();
        template = AppUtils.replaceUserVars(context, template.replace("---device_locale---", device.toString()).replace("---device_language---", device.getLanguage()
        ).replace("---device_currency---", AppUtils.getCurrencyForLocale(device, context).getCurrencyCode()));
        template = template.replace("---currency---", AppUtils.nonNullOr(currency, ""));
        template = template.replace("---guide_identifier---", AppUtils.nonNullOr(acId, ""));
        Locale locale = UserPrefs.getInstance(context).locale;
        if (locale != null) {
            String language = locale.getLanguage();
            if (AppUtils.isBlank(language)) {
                language = "en";
            }
            template = template.replace("---language---", language);
        } else {
            template = template.replace("---language---", "en");
        }
        TripDatabase db = TripDatabase.getInstance(context);
        if (!AppUtils.isBlank(template)) {
            GroupInfo group = GroupQueries.loadCurrentGroup(db);
            if (group != null) {
                String acid = AppUtils.nonNullOr(group.corporateId, "");
                String aoid = AppUtils.nonNullOr(group.officeId, "");
                return template.replace("---acid---", acid).replace("---aoid---", aoid);
            }
        }
        return template;
    }

    /**
     * Tries the media date metadata in two patterns, then the date_added and last_modified columns
     * of the content provider, and finally returns startDate. Parsed metadata keeps only the date,
     * at the start of the day in UTC. Parse and read failures are reported as severe.
     */
    public static OffsetDateTime resolveFileDate(Uri uri, OffsetDateTime startDate, Context context) {
        OffsetDateTime result;
        String raw = "";
        try {
            raw = AppUtils.readMediaMetadata(context, uri);
            DateTimeFormatter defaultFormat = DateFormats.DATE_TIME_FORMAT;
            result = LocalDate.parse(raw, DateTimeFormatter.ofPattern("yyyyMMdd'T'hhmmss.SSS'Z'", LocaleConstants.PARSE_LOCALE)).atStartOfDay().atOffset(ZoneOffset.UTC);
        } catch (Exception e) {
            try {
                if (!AppUtils.isBlank(raw)) {
                    AppUtils.logException(e, true, "Can't parse (1/2) '" + raw + "'");
                    result = LocalDate.parse(raw, DateTimeFormatter.ofPattern("yyyy MM dd", LocaleConstants.PARSE_LOCALE)).atStartOfDay().atOffset(ZoneOffset.UTC);
                } else {
                    AppUtils.logException(e, true, "Can't setDataSource '" + WebUtils.extractHost(uri.toString(), true) + "'");
                    result = null;
                }
            } catch (Exception e2) {
                AppUtils.logException(e, true, "Can't parse (2/2) '" + raw + "'");
                result = null;
            }
        }
        if (result != null) {
            return result;
        }
        String[] projection = {"date_added", "last_modified"};
        try {
            Cursor cursor = context.getContentResolver().query(uri, projection,
                    null, null, null);
            if (cursor != null) {
                boolean found = false;
                OffsetDateTime date = null;
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    if (columnIndex != -1) {
                        long millis = cursor.getLong(columnIndex);
                        // date_added is read as seconds; last_modified is divided by 1000 first.
                        // Values of 0 or 1 count as missing, so the next column is tried.
                        if (millis > 1L) {
                            date = TimeUtils.fromEpochSeconds(millis, null);
                            found = true;
                        }
                    }
                    if (!found) {
                        columnIndex = cursor.getColumnIndex(projection[1]);
                        if (columnIndex != -1) {
                            long millis = cursor.getLong(columnIndex);
                            if (millis > 1L) {
                                date = TimeUtils.fromEpochSeconds(millis / 1000L, null);
                                found = true;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                cursor.close();
                if (found) {
                    return date;
                }
            }
        } catch (Exception exception) {
        }
        return startDate;
    }

    /**
     * Type-5 annotation with the inflated user marker view and a vertical offset from
     * cachedOrientation. The first call measures the view unconstrained, rounds its larger side up
     * to a power of two and stores that / 4 + 1. Example: 40 px becomes 64 and then 17. Later
     * calls reuse the stored value without measuring.
     */
    public static SKAnnotation buildUserMarker(int annotationId , double latitude, double longitude, Context context) {
        SKAnnotation surfaceAnnotation = new SKAnnotation(annotationId);
        surfaceAnnotation.location = new SKCoordinate(latitude, longitude);
        surfaceAnnotation.annotationType = 5;
        SKAnnotationView mySKAnnotationView = new SKAnnotationView(0);
        View userMarkerView = null;

        try {
            userMarkerView = ActivityUtils.inflate(R.layout.user_routing_marker_vector_layout, context);
        } catch (Exception e) {
        }
        SKScreenPoint skScreenPoint = surfaceAnnotation.offset;
        if (cachedOrientation == -1) {
            if (userMarkerView.getMeasuredWidth() == 0 || userMarkerView.getMeasuredHeight() == 0) {
                userMarkerView.setLayoutParams((ViewGroup.LayoutParams) new ViewGroup.LayoutParams(-2, -2));
                userMarkerView.measure(0, 0);
            }
            int n = Math.max(userMarkerView.getMeasuredHeight(), userMarkerView.getMeasuredWidth());
            int result = 1;
            while (result < n) {
                result <<= 1;
            }
            cachedOrientation = result / 4 + 1;
        }
        skScreenPoint.y = AppUtils.cachedOrientation;
        mySKAnnotationView.view = userMarkerView;
        surfaceAnnotation.annotationView = mySKAnnotationView;
        return surfaceAnnotation;
    }

    /**
     * Runs while the value stored under "need_migration4" differs from 18. It moves the old
     * package folder next to the maps root as save_pkg, then deletes the whole maps root. The
     * stored value is not written in this method, so the migration runs again until something else
     * sets it.
     */
    public static void migrateMapCache(Context context) {
        int version = AppPrefs.mgPrefs(context).getInt(18, "need_migration4");
        if (version != 18) {
            String mapsDir = GeoUtils.getMapsRootDir(context) + "Maps/v1/20150413";
            File currentCache = new File(SqlBuilder.concat(mapsDir, "/package"));
            if (currentCache.exists()) {
                File newCache = new File(new File(GeoUtils.getMapsRootDir(context)).getParent() + "/" + "save_pkg");
                currentCache.renameTo(newCache);
            }
            deleteRecursively(new File(GeoUtils.getMapsRootDir(context)));

        }
    }

    /**
     * Passes the cached currency name and guide identifier to replaceTemplateVars; any error gives
     * the URL unchanged.
     */
    public static String resolveTemplate(Context context, String url) {
        try {
            TripDatabase db = TripDatabase.getInstance(context);
            Currency2 currency = Currency2.getCachedCurrency(db);
            return AppUtils.replaceTemplateVars(context, url, currency != null ? currency.name : "", TimeUtils.getGuideIdentifier(db));
        } catch (Exception exception) {
            return url;
        }
    }

    /**
     * Files.newInputStream with IOException passed on unchecked through rethrow; the caller owns
     * the stream and must close it.
     */
    public static InputStream openInputStream2(String in) {
        try {
            return Files.newInputStream(Paths.get(in));
        } catch (Throwable throwable) {
            throw AppUtils.rethrow(throwable);
        }
    }

    /**
     * buildTimeSpan without extra am/pm status details, with 30 dp for the time digits and 14 dp
     * for the am/pm marker.
     */
    public static SpannableString formatTimeRange(OffsetDateTime startDate, OffsetDateTime endDate, boolean invalid, boolean isDeviceLocalTime, Context context) {

        return AppUtils.buildTimeSpan(startDate, endDate, invalid, isDeviceLocalTime, false, 30, 14, context);
    }

    /**
     * Does nothing on the listed screens or while BaseWorker reports pending work. Otherwise
     * schedules PdfOpenTask with three flags taken from the activity class: outside both guide
     * browsers; one of the four main screens; and main screens plus the two itinerary screens.
     */
    public static void triggerBackgroundSync(FragmentActivity activity) {

        if (activity instanceof GuideContainerSplashScreenActivity) {
            return;
        }
        if (activity instanceof BaseBrowsePoiActivity) {
            return;
        }
        if (activity instanceof ItineraryActivity) {
            return;
        }
        if (activity instanceof GuideRalmeNiaActivity) {
            return;
        }
        if (activity instanceof ExplorerMapActivity) {
            return;
        }
        if (activity instanceof TalbeVoActivity) {
            return;
        }
        if (BaseWorker.hasPendingWork(activity, false)) {
            return;
        }
        boolean outsideBrowser = !(activity instanceof BaseGuideBrowserListActivity) && !(activity instanceof BaseGuideBrowserMapActivity);
        boolean isMainUi = activity instanceof GuideActivity || activity instanceof MorePanelListActivity || activity instanceof TripEntryActivity || activity instanceof TripActivity;
        boolean includeItinerary = activity instanceof MyItineraryActivity || activity instanceof ItineraryGeniusActivity || isMainUi;
        Context appContext = activity.getApplicationContext();
        AppExecutors.schedule(new PdfOpenTask(outsideBrowser, isMainUi, includeItinerary, appContext, activity));
    }

    /**
     * Fills the user placeholders with profile fields, "" when a field is missing; ---phone--- and
     * ---user_identifier--- both take the phone field. Text that fails isHttpUrl comes back
     * unchanged.
     */
    public static String replaceUserVars(Context context, String value) {
        if (!AppUtils.isHttpUrl(value)) return value;
        UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
        value = value.replace("---user_email---", AppUtils.nonNullOr(userProfile.email, ""));
        value = value.replace("---user_firstname---", AppUtils.nonNullOr(userProfile.firstName, ""));
        value = value.replace("---user_lastname---", AppUtils.nonNullOr(userProfile.lastName, ""));
        value = value.replace("---phone---", AppUtils.nonNullOr(userProfile.phone, ""));
        value = value.replace("---user_identifier---", AppUtils.nonNullOr(userProfile.phone, ""));
        return value;
    }

    public static String getFileNameFromUrl(String url) {
        String result2;
        if (AppUtils.isBlank(url)) {
            return "";
        }
        if (url.contains("PDFViewer") && url.contains("pdfName")) {
            String pdf = (String) WebUtils.parseQuery(url).get("pdfName");
            if (!AppUtils.isBlank(pdf)) {
                if (!pdf.endsWith(".pdf")) {
                    pdf = pdf + ".pdf";
                }

                result2 = pdf;
                return result2;
            }
        }

        int index = url.lastIndexOf("?");
        if (index > -1) {
            url = url.substring(0, index);
        }
        index = url.lastIndexOf("/");
        if (index > -1) {
            result2 = url.substring(index + 1);
        } else {
            result2 = "";
        }
        return result2;
    }

    /**
     * Shows the end time, or the start time when there is no end, in 12- or 24-hour form by the
     * device setting, upper-cased. The digits get a status color from TripHelpers and bigTextSize
     * dp; in 12-hour mode the marker after the space gets light grey and smallTextSize dp. Example
     * in English: "09:05 PM", digits 0–5, marker 6–8. No dates at all give "".
     */
    public static SpannableString buildTimeSpan(OffsetDateTime startDate, OffsetDateTime endDate, boolean invalid, boolean isDeviceLocalTime, boolean showAmPmDetails, int bigTextSize, int smallTextSize, Context context) {
        OffsetDateTime dateTime;
        dateTime = endDate == null ? startDate : endDate;
        if (dateTime == null) {
            return new SpannableString("");
        }
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        String hourMinutePattern = is24HourFormat ? "HH:mm" : "hh:mm";
        String amPmPattern = is24HourFormat ? "" : " a";
        Locale userLocale = UserPrefs.getLocale(context);

        String time = dateTime.format(DateTimeFormatter.ofPattern(hourMinutePattern).withLocale(userLocale));
        String contentDescription = SqlBuilder.concat(time, !is24HourFormat ?
                dateTime.format(DateTimeFormatter.ofPattern(amPmPattern).withLocale(userLocale)) : "");
        SpannableString result = new SpannableString(contentDescription.toUpperCase());
        result.setSpan(new ForegroundColorSpan(TripHelpers.getStatusColor(TripHelpers.getTimeStatus(startDate, endDate, invalid, isDeviceLocalTime), showAmPmDetails, context)), 0, time.length(), 33);
        result.setSpan(new AbsoluteSizeSpan(bigTextSize, true), 0, time.length(), 33);
        if (!is24HourFormat) {
            int timeLength = time.length() + 1;
            result.setSpan(new ForegroundColorSpan(ColorCompat.getColor(context, R.color.lightGreyColor)), timeLength,
                    contentDescription.length(), 33);
            result.setSpan(new AbsoluteSizeSpan(smallTextSize, true), timeLength, contentDescription.length(), 33);
        }
        return result;
    }

    /**
     * Returns true for a missing path and false for a plain file, which stays. Directories are
     * deleted with commons-io first. If that fails, each child is deleted one by one, and the
     * first failure gives false.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }

        try {
            FileUtils.deleteDirectory(file);
            return true;
        } catch (IOException ignored) {
            try {
                String[] children = file.list();
                if (children != null) {
                    for (String child : children) {
                        File fileToDelete = new File(file, child);

                        if (fileToDelete.isDirectory()) {
                            if (!AppUtils.deleteRecursively(fileToDelete)) {
                                return false;
                            }
                        } else {
                            if (!fileToDelete.delete()) {
                                return false;
                            }
                        }
                    }
                }
                return file.delete();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Closes a cursor that is not null and still open, so calling it twice is harmless.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Files.newOutputStream with default options creates the file or truncates it; the parent
     * folder must already exist, which callers here make sure of with ensureFileExists.
     */
    public static OutputStream openOutputStream(String out) throws IOException {
        return Files.newOutputStream(Paths.get(out));
    }

    /**
     * Maps a transport or booking type, in any case, to a one-character string. "Limo" and
     * "Private car" share one, and unknown types get the default at the end.
     */
    public static String getTransportIcon(String transportType) {
        if ("Tram".equalsIgnoreCase(transportType)) {
            return "Ã";
        }
        if ("Plane".equalsIgnoreCase(transportType) || "Private Flight".equalsIgnoreCase(transportType)) {
            return "Ā";
        }
        if ("Boat".equalsIgnoreCase(transportType)) {
            return "Ă";
        }
        if ("Ferry".equalsIgnoreCase(transportType)) {
            return "Ȧ";
        }
        if ("Bus".equalsIgnoreCase(transportType) || "Motorhome".equalsIgnoreCase(transportType)) {
            return "Ä";
        }
        if ("shuttle".equalsIgnoreCase(transportType)) {
            return "\ue601";
        }
        if ("Car".equalsIgnoreCase(transportType)) {
            return "É";
        }
        if ("Limo".equalsIgnoreCase(transportType)) {
            return "Ả";
        }
        if ("Private car".equalsIgnoreCase(transportType)) {
            return "Ả";
        }
        if ("Taxi".equalsIgnoreCase(transportType)) {
            return "Å";
        }
        if ("Train".equalsIgnoreCase(transportType)) {
            return "Ǎ";
        }
        if ("accommodation".equalsIgnoreCase(transportType)) {
            return "J";
        }
        if ("restaurant".equalsIgnoreCase(transportType)) {
            return "Ớ";
        }
        if ("meeting".equalsIgnoreCase(transportType)) {
            return "Ǿ";
        }
        if ("activity".equalsIgnoreCase(transportType)) {
            return "Ṕ";
        }
        if ("Helicopter".equalsIgnoreCase(transportType)) {
            return "Ḿ";
        }
        if ("Tender".equalsIgnoreCase(transportType)) {
            return "Ō";
        }
        if ("Sea Plane".equalsIgnoreCase(transportType)) {
            return "Ṇ";
        }
        if ("Yacht".equalsIgnoreCase(transportType)) {
            return "Õ";
        }
        if ("Transfer".equalsIgnoreCase(transportType)) {
            return "\u020d";
        }
        return "Ë";
    }

    /**
     * Cuts the string at the last separator, if that is after index 0: ("/", "a/b/c") gives "a/b".
     * A separator that is missing or only at index 0, or a one-character string, gives the input
     * unchanged. The separator is the first argument.
     */
    public static String substringBeforeLast(String separator, String string) {
        if (string != null && string.length() >= 1 && separator.length() >= 1 && string.length() > 1) {
            int last = string.lastIndexOf(separator);
            if (last > 0 && last < string.length()) {

                String result = string.substring(0, last);

                return result;
            }
        }
        return string;
    }

    /**
     * Adds the files under dir2Zip recursively, with entry names relative to
     * zippedDirabsolutePath, which is removed from the folder path by plain text replace. dir2Zip
     * should end with a separator: from root "/r/", the file "/r/a/x.txt" becomes entry "a/x.txt".
     * Empty folders give no entry.
     */
    public static boolean zipDirectory(String zippedDirabsolutePath, String dir2Zip, ZipOutputStream zip) throws IOException {
        File folder = new File(dir2Zip);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    zipDirectory(zippedDirabsolutePath, dir2Zip + "" + file.getName() + File.separator, zip);
                    continue;
                }
                ZipEntry ze = new ZipEntry(SqlBuilder.concat(dir2Zip.replace(zippedDirabsolutePath, ""), file.getName()));
                zip.putNextEntry(ze);
                try (InputStream inputStream = AppUtils.openInputStream2(dir2Zip + File.separator + file.getName())) {
                    IOUtils.copy(inputStream, zip);
                }
            }
        }
        return true;
    }

    /**
     * Formats the time between the departure and arrival JSON fields; a missing date gives "". A
     * date gets its hour offset, keeping its local time, only when its has_time flag and
     * utc_offset are both present. Under 24 hours the duration is shown only when both times were
     * known. From 24 hours both sides are read as UTC wall times and the days are formatted.
     */
    public static String formatTripDates(JSONObject item, Context context) {
        boolean arrivalTimePresent;
        String departureDateStr = item.optString("departure");
        String arrivalDateStr = item.optString("arrival");
        OffsetDateTime departureTime = AppHelper.parseDateTime(departureDateStr);

        if (departureTime == null) {
            return "";
        }

        boolean departureTimePresent = false;
        arrivalTimePresent = false;
        boolean departureHasTime = item.optBoolean("departure_has_time");
        if (departureHasTime && item.has("departure_utc_offset")) {
            departureTime = departureTime.withOffsetSameLocal(ZoneOffset.ofHours(item.optInt("departure_utc_offset")));
            departureTimePresent = true;
        }

        OffsetDateTime arrivalTime = AppHelper.parseDateTime(arrivalDateStr);

        if (arrivalTime == null) {
            return "";
        }
        boolean arrivalHasTime = item.optBoolean("arrival_has_time");
        if (arrivalHasTime && item.has("arrival_utc_offset")) {
            arrivalTime = arrivalTime.withOffsetSameLocal(ZoneOffset.ofHours(item.optInt("arrival_utc_offset")));
            arrivalTimePresent = true;
        }

        if (departureTime == null || arrivalTime == null) {
            return "";
        }
        Duration duration = Duration.between(departureTime, arrivalTime);
        if (duration.toHours() < 24) {
            if (departureTimePresent && arrivalTimePresent) {
                return formatDuration(true, duration, context);
            }
            return "";
        }

        // Example: departure 10:00 at +02:00 on day 1 and arrival 09:00 at −05:00 on day 2 are 29
        // hours apart, but the wall times differ by 23 hours, so formatDuration shows only hours.
        ZoneOffset offset = ZoneOffset.UTC;
        Duration localDuration = Duration.between(TimeUtils.toLocalDateTime(departureTime.withOffsetSameLocal(offset)), TimeUtils.toLocalDateTime(arrivalTime.withOffsetSameLocal(offset)));
        return formatDuration(true, localDuration, context);
    }

    /**
     * Fixed host path followed by the profile's phone field; a null phone prints as "null", and
     * errors give "".
     */
    public static String getUserUrl(Context context) {
        try {
            UserPreferences settings = UserPreferences.getInstance(context);

            UserProfile userProfile = settings.loadUserData(context);
            return "app.guides.example/users/" + userProfile.phone;
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Removes one matching occurrence, by equals, for each entry of remove; duplicates in remove
     * remove more occurrences from items.
     */
    public static void removeAllItems(ArrayList items, ArrayList remove) {
        if (!remove.isEmpty()) {
            int size = remove.size();
            int i = 0;
            while (i < size) {
                Object next = remove.get(i);
                i++;
                items.remove(next);
            }
        }
    }

    /**
     * Creates destFile, then zips srcPath into it. Closing through try-with-resources also writes
     * the archive's central directory, so the zip is complete only after this method returns.
     * Errors give false; srcPath should end with a separator, as described for zipDirectory.
     */
    public static boolean zipFolder(String srcPath, String destFile) {
        try {
            AppUtils.ensureFileExists(destFile);

            try (OutputStream fileOutputStream = AppUtils.openOutputStream(destFile);
                 ZipOutputStream zip = new ZipOutputStream(fileOutputStream)) {

                boolean result = zipDirectory(srcPath, srcPath, zip);

                return result;
            }
        } catch (Exception ignored){
            return false;
        }
    }

    /**
     * Zero or negative seconds give ""; otherwise all parts are shown, e.g. 3900 s gives 1 h 5
     * min.
     */
    public static String formatSecondsDuration(long requiredTime, Context context) {
        if (requiredTime <= 0L) {
            return "";
        }
        Duration duration = Duration.ofSeconds(requiredTime);
        return AppUtils.formatDuration(false, duration, context);
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Like removeAllItems, but every entry must be a Poi, and its layers are cleared before
     * removal, even when the item is not in items.
     */
    public static void removeAllLayers(ArrayList items, ArrayList remove) {
        if (!remove.isEmpty()) {
            int size = remove.size();
            int i = 0;
            while (i < size) {
                Poi next = (Poi) remove.get(i);
                i++;
                next.layers.clear();
                items.remove(next);
            }
        }
    }

    /**
     * Days (wrapping at 365), hours (wrapping at 24) and minutes of the hour from milliseconds;
     * zero parts are left out. Example: 90061000 ms is 1 day, 1 hour and 1 minute, and the 1
     * second is dropped.
     */
    public static String formatDurationMillis(long durationEpoch, Context context) {
        int days = (int) (durationEpoch / 86400000L % 365L);
        int hours = (int) (durationEpoch / 3600000L % 24L);
        long min = durationEpoch % 3600000L / 60000L;
        return (days > 0 ? context.getString(R.string.decimalValue_d_, days) + " " : "") + (hours > 0 ? context.getString(R.string.decimalValue_h_, hours) + " " : "") + (min > 0L ? context.getString(R.string.decimalValue__min, min) : "");
    }

    /**
     * 0 and more than 90 minutes give "". Under 60 uses the minutes resource with a float; 60 to
     * 90 splits into hours and minutes, e.g. 75 gives 1 h 15 min, and exactly 60 gives "1" plus
     * the hour suffix. Negative values fall into the under-60 branch.
     */
    public static String formatMinutes(int minutes, Context context) {
        if (minutes > 90 || minutes == 0) {
            return "";
        }
        if (minutes < 60) {
            return context.getString(R.string.___0f_min, Float.valueOf(minutes));
        }
        int extraMinutes = minutes % 60;
        if (extraMinutes > 0) {
            return context.getString(R.string.__decimalValue__h_decimalValue__min, minutes / 60, extraMinutes);
        }
        return minutes / 60 + context.getString(R.string.h);
    }

    /**
     * Combines "aa_j_local_" with a new random UUID through a_2.n, so each call gives a different
     * id.
     */
    public static String newLocalId() {
        return com.google.android.gms.internal.firebase_auth_api.a_2.n("aa_j_local_", AppUtils.generateUuid());
    }

    /**
     * Schedules only when exact alarms are not restricted on this version or are currently
     * allowed; otherwise nothing happens and no error is raised. The alarm can fire even while the
     * device is idle. A SecurityException is reported, as severe only after a fixed calendar
     * point.
     */
    public static void scheduleExactAlarm(int alarmType, long triggerAtMillis, PendingIntent pendingIntent, Context context) {
        if (!SdkChecks.supportsExactAlarms() || canScheduleExactAlarms(context)) {
            try {
                AlarmManager alarmManager = null;
                if (context != null) {
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                }
                if (alarmManager != null) {
                    alarmManager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, pendingIntent);
                }
            } catch (SecurityException e) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 2019);
                calendar.set(Calendar.DAY_OF_MONTH, 28);
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                boolean severe = Calendar.getInstance().getTime().after(calendar.getTime());
                AppUtils.reportCrash(e, severe);

            }
        }
    }

    public static String toHexColor(int color) {
        return String.format("#%08X", 0xFFFFFF & color);
    }

    /**
     * Path "<tiles folder>/<name>.mbtiles" from the app storage paths; nothing checks that the
     * file exists.
     */
    public static String getMbtilesPath(Context context, String mbtilesName) {
        String mbtilesPath = StoragePaths.getInstance(context).getTilesPath();
        String fileName = mbtilesName + ".mbtiles";
        return mbtilesPath + "/" + fileName;
    }

    /**
     * Name "local_<random UUID>.png", different on each call.
     */
    public static String newLocalPngName() {
        return SqlBuilder.concat("local_", AppUtils.generateUuid(), ".png");

    }

    /**
     * Sets four custom crash-report keys: current, language, trip and destination. Errors, e.g.
     * when crash reporting is not set up, are ignored.
     */
    public static void setCrashKeys(String sku, int tripId, int destinationId, String languageCode) {
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("current", sku);
            crashlytics.setCustomKey("language", languageCode);
            crashlytics.setCustomKey("trip", tripId);
            crashlytics.setCustomKey("destination", destinationId);
        } catch (Exception e) {
        }
    }

    /** The POI on screen, kept with the crash keys of setCrashKeys. */
    public static void trackPoi(int poiId) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("poi", poiId);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the whole stream as UTF-8 without closing it; null or any read error gives "".
     */
    public static String readStream(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Like getCurrencyFormat without forceCreate, but cached in localCurrencyFormat. Once set,
     * that format is returned for every code passed. An unknown code falls back to US dollars and
     * triggers an analytics check.
     */
    public static NumberFormat getCachedCurrencyFormat(Context context, String stringCurrency) {
        AppSettings appSettings = AppSettings.getInstance(context);
        if (appSettings.localCurrencyFormat != null) {
            return appSettings.localCurrencyFormat;
        }

        Currency currency = null;
        try {
            currency = Currency.getInstance(stringCurrency);
        } catch (Exception e) {
            currency = Currency.getInstance(Locale.US);
            BundleBuilder bundle = new BundleBuilder(0);
            bundle.put("action", "currency");
            bundle.put("method", stringCurrency);
            Analytics.checkApp(context);
        }
        if (currency == null) {
            return null;
        }
        Locale locale = UserPrefs.getInstance(context).locale;
        NumberFormat newResult = NumberFormat.getCurrencyInstance(locale);
        newResult.setCurrency(currency);
        newResult.setMinimumIntegerDigits(0);
        newResult.setMinimumFractionDigits(0);
        AppSettings.getInstance(context).localCurrencyFormat = newResult;
        return newResult;
    }

    /**
     * The value when it passes isHttpUrl, otherwise "".
     */
    public static String urlOrEmpty(String value) {
        return AppUtils.isHttpUrl(value) ? value : "";
    }

    /**
     * Sets the text at once and, when it is not blank, posts DispatchRunnable with the same text
     * and code 1 to run later on the view's thread.
     */
    public static void setTextSafely(EditText editText, String text) {
        editText.setText(text);
        if (AppUtils.isBlank(text)) {
            return;
        }
        editText.post(new DispatchRunnable(editText, text, 1));
    }

    /**
     * A missing or unreadable file gives "". openInputStream2 passes IOException on unchecked, and
     * this catch still receives it, because it is an IOException at runtime.
     */
    public static String readFileAsString(String in) {
        try {
            try (InputStream inputStream = AppUtils.openInputStream2(in)) {
                return AppUtils.readStream(inputStream);
            }
        } catch (IOException e) {
            return "";
        }

    }

    /**
     * FileProvider URI for the path stored under C_IMAGE_FILE_NAME_; with nothing stored the path
     * is the empty File("").
     */
    public static Uri getImageUri(Context context) {
        UserPrefs settings = UserPrefs.getInstance(context);
        File imagePath = new File(settings.getString("C_IMAGE_FILE_NAME_", ""));
        return getFileUri(imagePath, context);
    }

    /**
     * Version name of this package, or "" when it is missing, "null" or cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return AppUtils.nonNullOr(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Registers the same fragment for all ten map events, from surface creation to callouts, so
     * that fragment handles every event.
     */
    public static void registerMapListeners(SKMapSurfaceViewIMap skMapSurfaceView, BaseMapFragment2 baseMapFragment) {
        skMapSurfaceView.setMapSurfaceCreatedListener(baseMapFragment);

        skMapSurfaceView.setMapAnnotationListener(baseMapFragment);

        skMapSurfaceView.setMapTapListener(baseMapFragment);

        skMapSurfaceView.setCompassListener(baseMapFragment);

        skMapSurfaceView.setPanListener(baseMapFragment);

        skMapSurfaceView.setZoomListener(baseMapFragment);

        skMapSurfaceView.setMapRegionChangedListener(baseMapFragment);

        skMapSurfaceView.setCurrentPositionSelectedListener(baseMapFragment);

        skMapSurfaceView.setObjectSelectedListener(baseMapFragment);

        skMapSurfaceView.setCalloutViewListener(baseMapFragment);
    }

    /**
     * Copies the file at in to out, replacing out. A missing source gives false. Parent folders
     * are created only when out did not exist; an existing out is deleted and created again. Read
     * or write errors give false.
     */
    public static boolean copyFile(File out, String in) {
        try {
            File inFile = new File(in);
            if (inFile.exists()) {
                try (InputStream inputStream = AppUtils.openInputStream2(in)) {
                    if (out.exists()) {
                        out.delete();
                    } else {
                        new File(out.getParent()).mkdirs();
                    }
                    out.createNewFile();
                    try (OutputStream outputStream = Files.newOutputStream(out.toPath())) {
                        byte[] data = new byte[1024];
                        int count;
                        while ((count = inputStream.read(data)) > 0) {
                            outputStream.write(data, 0, count);
                        }
                        outputStream.flush();
                    }
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        } catch (Throwable throwable) {
            throw AppUtils.rethrow(throwable);
        }
        return false;
    }

    /**
     * Turns a positive code point into its string, using a surrogate pair above 0xFFFF: 0x1F600
     * gives two chars. Zero, negative values and values above 0x10FFFF give "". Formatting as hex
     * and parsing back gives the same number.
     */
    public static String intToChar(int i) {
        if (i > 0) {
            try {
                return new String(Character.toChars(Integer.parseInt(String.format("%X", i), 16)));
            } catch (Exception exception) {
                return "";
            }
        }
        return "";
    }

    /**
     * Creates the channel only if none exists with that id; an existing channel keeps its
     * settings. New channels get high or default importance, but the two listed ids get no sound
     * and low importance. Returns the manager, or null without a context.
     */
    public static NotificationManager createNotificationChannel(String channelName, String channelId,
                                                                boolean isImportant, Context context) {
        NotificationManager nm = null;
        if (context != null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (nm == null) {
            return null;
        }
        NotificationChannel notificationChannel = nm.getNotificationChannel(channelId);

        if (notificationChannel == null) {
            int importance = isImportant ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;

            notificationChannel = new NotificationChannel(channelId, channelName, importance);
            if ("DL_CHANNEL_2".equalsIgnoreCase(channelId) ||
                    "LOC_CHANNEL_2".equalsIgnoreCase(channelId)) {
                notificationChannel.setSound(null, null);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            }

            notificationChannel.setDescription(channelName);
            nm.createNotificationChannel(notificationChannel);
        }
        return nm;
    }

    /**
     * 16 is SOFT_INPUT_ADJUST_RESIZE, which shrinks the dialog window to fit above the keyboard.
     * With no dialog or window yet nothing changes.
     */
    public static void setSoftInputModeResize(BaseDialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(16);
            }
        }
    }

    /**
     * Posts BackgroundTask with the view, text, clipboard service (null without a context) and
     * update callback; blank text does nothing.
     */
    public static void copyToClipboard(String text, Updatable updateTask, View view) {
        if (AppUtils.isBlank(text)) {
            return;
        }
        Context context = view.getContext();
        ClipboardManager clipboard = null;
        if (context != null) {
            clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        AppExecutors.post(new BackgroundTask(view, text, clipboard, updateTask));

    }

    /**
     * Currency.getInstance(locale) throws for locales without a country, e.g. plain "en", and for
     * null; those cases trigger an analytics check (null locales skip it) and fall back to US
     * dollars.
     */
    public static Currency getCurrencyForLocale(Locale locale, Context context) {
        try {
            return Currency.getInstance(locale);
        } catch (Exception e) {

            if (locale != null) {
                String stringLocale = locale.toString();

                BundleBuilder bundle = new BundleBuilder(0);
                bundle.put("action", "currency");
                bundle.put("method", stringLocale);
                Analytics.checkApp(context);
            }

            return Currency.getInstance(Locale.US);
        }
    }

    /**
     * Gives true at once when skMaps.a is true. Otherwise it decrypts the app code from three
     * string resources with decryptResource and initialises the map library with settings for the
     * maps root. Any throwable, including a failed decryption or native load, gives false.
     */
    public static boolean initSkMaps(Context context) {
        try {
            SKMaps skMaps = SKMaps.e;
            if (skMaps.a) {
                return true;
            }
            String appCode = AppUtils.decryptResource(R.string.ska_sk, R.string.ska_em, R.string.ska_ss, context);
            return skMaps.initializeSKMaps(appCode, SKMaps.getSKMapsInitSettings(GeoUtils.getMapsRootDir(context.getApplicationContext())), context);
        } catch (Throwable throwable) {

            return false;
        }
    }

    /**
     * Finds a TextView by id under v; another view type or a missing id does nothing. The text
     * goes through toStringOrEmpty, so null and "null" show as empty, and a non-null handler is
     * set before the text.
     */
    public static void setTextInView(String text, int viewId, View v, ButtonClickHandler clickHandler) {
        View view = v.findViewById(viewId);
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            if (clickHandler != null) {
                textView.setOnClickListener(clickHandler);
            }
            textView.setText(AppUtils.toStringOrEmpty(text));
        }
    }

    /**
     * Creates missing parent folders and an empty file; an existing file is left as it is. A path
     * without a parent makes File(null) throw, and that is ignored along with other errors.
     */
    public static void ensureFileExists(String path) {
        if (!AppUtils.isBlank(path)) {
            try {
                File file = new File(path);
                if (!file.exists()) {
                    File parent = new File(file.getParent());
                    parent.mkdirs();
                    file.createNewFile();
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Index-safe get: negative, too large or null list gives null instead of throwing.
     */
    public static Object getListItemOrNull(int index, List list) {

        if (index <= -1 || list == null || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * True on versions without the exact-alarm restriction; on newer ones AlarmManager decides,
     * and a missing manager or an error gives false.
     */
    public static boolean canScheduleExactAlarms(Context context) {
        if (SdkChecks.supportsExactAlarms()) {
            try {
                AlarmManager alarmManager = null;
                if (context != null) {
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                }
                if (alarmManager != null) {
                    return alarmManager.canScheduleExactAlarms();
                }
            } catch (Exception ignored) {
            }
            return false;
        }
        return true;
    }

    /**
     * Submits ActionTask with the URL, activity, TextView and code 7; a blank URL does nothing.
     */
    public static void loadTextAsync(String url, TextView textView, FragmentActivity baseActivity) {
        if (!AppUtils.isBlank(url)) {
            AppExecutors.submit(new ActionTask(url, baseActivity, textView, false, 7));
        }
    }

    /**
     * Creates the folder when missing and returns the path unchanged; blank paths give "". The
     * result of mkdirs is not checked.
     */
    public static String ensureDirectory(String path) {
        if (isBlank(path)) {
            return "";
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    public static Object getArrayItemOrNull(int index, Object[] array) {
        if (index <= -1 || array == null || index >= array.length) {
            return null;
        }
        return array[index];
    }

    /**
     * True where SdkChecks reports no background location; otherwise whether
     * ACCESS_BACKGROUND_LOCATION is granted.
     */
    public static boolean hasBackgroundLocationIfNeeded(Context context) {
        if (!SdkChecks.supportsBackgroundLocation()) {
            return true;
        }
        boolean hasBgLocation = hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
        return hasBgLocation;
    }

    /**
     * setTextOrVisibility with GONE, so blank text removes the view from the layout.
     */
    public static void setTextOrHide(TextView textView, CharSequence charSequence) {
        AppUtils.setTextOrVisibility(textView, charSequence, View.GONE);
    }

    /**
     * Builds the full opening-hours text for one entry. It first stores languageCode for
     * formatHours, then branches on open or closed state and on the range type (all year, one
     * date, or a period). Open all-year entries with seven days use formatOpeningHours. Otherwise
     * single days come first, then ranges, then hours. Closed entries use the Closed text. Other
     * range types give what was built so far, which is "".
     */
    public static String formatOpeningHoursFull(OperationHours hours, String languageCode, Context context) {
        AppUtils.languageCode = languageCode;
        // Seven day flags, Monday first, matching DAY_NAME_RES_IDS; only 1 counts as a flagged day
        // in groupDayRanges.
        int[] days = new int[]{hours.monday, hours.tuesday, hours.wednesday,
                hours.thursday, hours.friday, hours.saturday, hours.sunday};
        java.lang.StringBuilder openingHours = new java.lang.StringBuilder();
        DayRangeType type = hours.rangeType;
        if (hours.isOpenState()) {

            if (type == DayRangeType.ALL_YEAR) {

                if (hours.countOpenDays() == 7) {
                    openingHours.append(" ").append(AppUtils.formatOpeningHours(context, hours));
                } else {
                    DayGroups openDays = AppUtils.groupDayRanges(days);
                    boolean extraDaysAdded = AppUtils.appendDayNames(openDays, openingHours, context);
                    // Only single days: e.g. Mon and Thu give "Mon, Thu" followed by the hours, or
                    // by the Open text when formatHours gives "".
                    if (((ArrayList) openDays.ranges).isEmpty()) {

                        if (extraDaysAdded) {
                            openingHours.append(" ");
                        }
                        String hourString = AppUtils.formatHours(context, hours);
                        if (AppUtils.isBlank(hourString)) {
                            openingHours.append(context.getString(R.string.Open));
                        } else {
                            openingHours.append(hourString);
                        }
                    } else {

                        // Singles come before ranges: flags for Mon–Wed and Fri give "Fri, " then
                        // the Mon–Wed range, then a space and the hours.
                        if (extraDaysAdded) {
                            openingHours.append(", ");
                        }
                        openingHours.append(AppUtils.formatDayRanges(context, openDays));
                        openingHours.append(" ");
                        openingHours.append(AppUtils.formatHours(context, hours));
                    }
                }
            } else if (type == DayRangeType.ON_DATE) {
                openingHours.append(AppUtils.formatHours(context, hours));
                if (openingHours.length() > 0) {
                    // A one-date entry reads "<date>: <hours>", or "<date> Open" when formatHours
                    // gives "".
                    return hours.onDate.format(AppUtils.getMediumDateFormatter(context)) + ": " + openingHours;
                }
                return hours.onDate.format(AppUtils.getMediumDateFormatter(context)) + " " + context.getString(R.string.Open);
            } else if (type == DayRangeType.FOR_PERIOD) {
                // An open period starts with formatPeriod's date span and then follows the same
                // day logic as all-year entries.
                openingHours.append(AppUtils.formatPeriod(hours, false, context));
                if (hours.countOpenDays() == 7) {
                    openingHours.append(" ").append(AppUtils.formatOpeningHours(context, hours));
                } else {
                    DayGroups openDays = AppUtils.groupDayRanges(days);
                    boolean extraDaysAdded = AppUtils.appendDayNames(openDays, openingHours, context);
                    if (extraDaysAdded) {
                        openingHours.append(", ");
                    }
                    String dayNameRangeString = AppUtils.formatDayRanges(context, openDays);
                    if (!AppUtils.isBlank(dayNameRangeString)) {
                        SqlBuilder.appendAll(" ", dayNameRangeString, " ", openingHours);
                    }
                    String hourString = AppUtils.formatHours(context, hours);
                    openingHours.append(hourString);
                }
            }
        } else if (type == DayRangeType.ALL_YEAR) {
            // Closed all year: the flagged days are treated as closed days, and the result is
            // "Closed: <ranges> <hours>" followed by single days, or just Closed when nothing was
            // built.
            DayGroups closeDays = AppUtils.groupDayRanges(days);
            String dayRangeStr = AppUtils.formatDayRanges(context, closeDays);
            if (!AppUtils.isBlank(dayRangeStr)) {
                openingHours.append(dayRangeStr);
                openingHours.append(" ");
            }
            String hourString = AppUtils.formatHours(context, hours);
            if (!AppUtils.isBlank(hourString)) {
                openingHours.append(hourString);
                openingHours.append("\n");
            }
            AppUtils.appendDayNames(closeDays, openingHours, context);
            if (openingHours.toString().trim().length() < 1) {
                return context.getString(R.string.Closed);
            }
            return context.getString(R.string.Closed) + ": " + openingHours;
        } else if (type == DayRangeType.ON_DATE) {
            String hourString = AppUtils.formatHours(context, hours);
            if (AppUtils.isBlank(hourString)) {
                return hours.onDate.format(AppUtils.getMediumDateFormatter(context)) + ": " + context.getString(R.string.Closed);
            } else {
                return SqlBuilder.appendAndBuild(new java.lang.StringBuilder().append(hours.onDate.format(AppUtils.getMediumDateFormatter(context))).append(": ").append(context.getString(R.string.Closed)), " ", hourString);
            }
        } else if (type == DayRangeType.FOR_PERIOD) {
            // A period with no flagged days gives the period text, then Closed, then the hours.
            if (hours.countOpenDays() == 0) {
                return openingHours.append(AppUtils.formatPeriod(hours, false, context)).append(context.getString(R.string.Closed)).append(" ").append(AppUtils.formatHours(context, hours)).toString();
            }
            DayGroups closeDays = AppUtils.groupDayRanges(days);
            ArrayList ranges = (ArrayList) closeDays.ranges;
            int rangeCount = ranges.size();
            // More than one closed range puts a newline after the period's colon, so each "Closed
            // <from>–<to>" line below starts on its own line.
            String dateRangeStr = AppUtils.formatPeriod(hours, rangeCount > 1, context);
            if (!AppUtils.isBlank(dateRangeStr)) {
                openingHours.append(dateRangeStr);
                openingHours.append(" ");
            }
            AppUtils.appendDayNames(closeDays, openingHours, context);
            int size = ranges.size();
            int i = 0;
            while (i < size) {
                int[] range = (int[]) ranges.get(i);
                i++;
                String from = context.getString(range[0]);
                String to = context.getString(range[1]);
                if (range[0] == R.string.Mon__ && range[1] == R.string.Sun__) {
                    openingHours.append(context.getString(R.string.Closed));
                    continue;
                }
                openingHours.append(context.getString(R.string.Closed));
                openingHours.append(" ");
                openingHours.append(context.getString(R.string.STRING_DASH_STRING, from, to));
                openingHours.append("\n");
            }
            return openingHours.append(" ").append(AppUtils.formatHours(context, hours)).toString();
        }
        return openingHours.toString();
    }

    /**
     * The user URL plus "/itinerary/<shareId>" when the current trip has a positive share id,
     * otherwise just the user URL; missing db or any error gives "".
     */
    public static String getTripUrl(TripDatabase db) {
        if (db == null || db.appContext == null) {
            return "";
        }
        try {
            Context context = db.appContext;
            int tripId = Trip.getCurrentOrLoad(true, db).shareId;
            String userUrl = AppUtils.getUserUrl(context);
            if (tripId > 0) {
                return userUrl + "/" + "itinerary" + "/" + tripId;
            }
            return userUrl;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null, or a string form that is blank by isBlank, including "null".
     */
    public static boolean isBlankSequence(CharSequence charSequence) {
        return charSequence == null || AppUtils.isBlank(charSequence.toString());
    }

    /**
     * Blank text only changes the visibility and keeps the old text; other text is set and the
     * view made VISIBLE.
     */
    public static void setTextOrVisibility(TextView textView, CharSequence charSequence, int visibility) {
        if (AppUtils.isBlankSequence(charSequence)) {
            textView.setVisibility(visibility);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(charSequence);
        }
    }

    /**
     * Formats the amount in its own currency, cut to whole units by the int cast. When a different
     * cached target currency exists, it appends " (≈<converted>) " with amount × target rate /
     * source rate. Example: 100 at source rate 1.0 and target rate 0.9 gives 90. Both formats come
     * from the AppSettings caches.
     */
    public static String formatPrice(double priceAmount, Currency2 priceCurrency, BaseDao db) {
        if (priceCurrency == null) {
            return "";
        }
        String sCurrency = priceCurrency.name;

        NumberFormat formatter = AppUtils.getCachedCurrencyFormat(db.appContext, sCurrency);
        if (formatter == null) {
            return "";
        }

        String result = formatter.format((int) priceAmount);
        Currency2 convertTo = Currency2.getCachedCurrency(db);
        if (convertTo != null && !convertTo.equals(priceCurrency)) {
            StringBuilder converted = StringHelpers.builderOf(result, " (\u2248");
            String sCurrencyConvertTo = convertTo.name;
            return converted.append(AppUtils.getCurrencyFormat(db.appContext, sCurrencyConvertTo, false).format((int) (priceAmount * convertTo.rate / priceCurrency.rate))).append(") ").toString();
        }

        return result;
    }

    /**
     * Red at half alpha for line and outline (RGBA floats 0–1), width 10. Waypoints equal under
     * SKCoordinate.equals appear only once, in first-seen order, so a route that returns to a
     * point loses the repeat.
     */
    public static SKPolyline buildPolyline(ArrayList<SKCoordinate> waypoints) {
        SKPolyline result = new SKPolyline();
        float[] redColor = new float[]{1.0f, 0.0f, 0.0f, 0.5f};
        result.setColor(redColor);
        result.setOutlineColor(redColor);
        result.points = new ArrayList(new LinkedHashSet(waypoints));
        result.lineWidth = 10;
        return result;
    }

    /**
     * Null, or a string form that is blank by isBlank, including "null".
     */
    public static boolean isNullOrBlank(Object obj) {
        return obj == null || AppUtils.isBlank(obj.toString());
    }

    /**
     * Main-color spinner colors, the pull distance from DeviceInfo.pixels150 and a light grey
     * spinner background.
     */
    public static void styleSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.mainColor, R.color.mainColor_pressed);
        int swipeNewDistance = DeviceInfo.getInstance(swipeRefreshLayout.getContext()).pixels150;
        swipeRefreshLayout.setDistanceToTriggerSync(swipeNewDistance);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.light_light_gray);
    }

    /**
     * Base64-decodes, then decrypts AES in ECB mode with PKCS7 padding (mode 2 is DECRYPT_MODE),
     * using the key string's default-charset bytes. Any failure gives "_", which parseJsonObject
     * turns into an empty object.
     */
    public static String decryptAes(String cryptoKey, String encoded) {
        String value;
        try {
            byte[] encrypted = Base64Codec.decode(encoded);
            SecretKeySpec skeySpec = new SecretKeySpec(cryptoKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(2, skeySpec);
            byte[] decrypted = cipher.doFinal(encrypted);

            value = new String(decrypted);

        } catch (Exception e) {
            value = "_";
        }
        return value;
    }

    /**
     * Selectable type-5 annotation. Selected markers use MapViewUtils' big text marker with text
     * size 0. Others inflate the itinerary marker layout and set text size, color, label, Subhead
     * font and an optional typeface on its vector view, then size it to the text. If inflation or
     * setup fails, the annotation has a null view.
     */
    public static SelectableAnnotation buildStyledMarker(int poiId, double latitude, double longitude,
                                                         int colour, String text, boolean isSelected,
                                                         Typeface customTypeFace, Context context) {

        SelectableAnnotation annotation = new SelectableAnnotation(poiId);
        annotation.selectable = true;
        annotation.annotationId = poiId;
        annotation.location = new SKCoordinate(latitude, longitude);
        annotation.annotationType = 5;

        SKAnnotationView mySKAnnotationView = new SKAnnotationView(0);
        if (isSelected) {
            View vectorTextView = MapViewUtils.createMarkerView(colour, text, 0.0F, customTypeFace, R.layout.marker_big_layout, context);
            mySKAnnotationView.view = vectorTextView;
        } else {
            float textSize = context.getResources().getDimensionPixelSize(R.dimen.view_marker_cruise_day_text_size_new);
            View markerView;
            try {
                markerView = ActivityUtils.inflate(R.layout.marker_itinerary_big_layout, context);

                MarkerItineraryVector vectorTextView = (MarkerItineraryVector) markerView.findViewById(R.id.markerVector1);

                if (textSize > 1.0F) {
                    vectorTextView.setTextSize(textSize);
                }
                vectorTextView.markerColor = colour;
                vectorTextView.label = text;
                Paint textPaint = vectorTextView.paint;
                textPaint.setTypeface(FontCache.fontFromAttr(R.style.Subhead, vectorTextView.getContext()));
                textPaint.setColor(vectorTextView.markerColor);
                MapViewUtils.resizeMarkerToText(vectorTextView);

                if (customTypeFace != null) {
                    vectorTextView.setTypeFace(customTypeFace);
                }

            } catch (Exception e) {
                markerView = null;
            }
            mySKAnnotationView.view = markerView;
        }
        annotation.annotationView = mySKAnnotationView;
        return annotation;

    }

    /**
     * Null, whitespace-only text and the word "null" in any case, with or without spaces around
     * it, all count as blank; many helpers here use this rule.
     */
    public static boolean isBlank(String str) {
        if (str == null || str.trim().length() == 0 ||
                str.equalsIgnoreCase("null") || str.trim().equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    /**
     * Requests focus at once, then posts ViewActionRunnable with code 29 to run after 200 ms, once
     * the focus change has been handled.
     */
    public static void focusAndShowKeyboard(EditText editTextCaption) {

        if (editTextCaption == null) {
            return;
        }

        editTextCaption.requestFocus();
        editTextCaption.requestFocusFromTouch();
        editTextCaption.postDelayed(new ViewActionRunnable(editTextCaption, 29), 200L);
    }

    /**
     * Reads the hex key, ciphertext and IV from three string resources and decrypts them with
     * decryptDes; failures are reported as severe and give "".
     */
    public static String decryptResource(int encryptedKeyResID, int encryptedStringResID, int ivResID, Context context) {
        try {
            String encryptedKey = context.getString(encryptedKeyResID);
            String encryptedString = context.getString(encryptedStringResID);
            String iv = context.getString(ivResID);
            return AppUtils.decryptDes(encryptedKey, encryptedString, iv);
        } catch (Exception e) {

            AppUtils.reportCrash(e, true);

            return "";
        }

    }

    /**
     * A missing or malformed asset gives an empty JSONObject; the stream is closed by
     * try-with-resources.
     */
    public static JSONObject readJsonAsset(Context context, String path) {
        try {
            try (InputStream inputStream = context.getAssets().open(path)) {
                String text = AppUtils.readStream(inputStream);
                return parseJsonObject(text);
            }
        } catch (Exception e) {

            return new JSONObject();
        }

    }

    public static boolean isEmptyList(List list) {
        return list == null || list.size() < 1;
    }

    /**
     * Counterpart of showViewAnimated for visible views: plays slide-down with
     * VisibilityAnimationListener state 1; the visibility is not changed here.
     */
    public static void showViewDown(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            try {
                Animation bottomUp = AnimationUtils.loadAnimation((Context) view.getContext(), (int) R.anim.slid_down);
                bottomUp.setAnimationListener(new VisibilityAnimationListener(view, 1));
                view.startAnimation(bottomUp);
            } catch (Exception exception) {
            }
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, leaves without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) throwable;
    }


    // The helpers above under the names and forms other callers use.

    public static String nonNullOrEmpty(String value, String nonNull) {
        return nonNullOr(value, nonNull);
    }

    public static String orDefault(String value, String nonNull) {
        return nonNullOr(value, nonNull);
    }

    public static String valueOrDefault(String value, String nonNull) {
        return nonNullOr(value, nonNull);
    }

    public static int parseColor(int defaultColor, String colorCode) {
        return parseColorOr(defaultColor, colorCode);
    }

    /**
     * Unlike isBlank, whitespace and the word "null" count as content here.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isEmptyText(String str) {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isEmpty(List list) {
        return isEmptyList(list);
    }

    public static boolean isNullOrEmpty(List list) {
        return isEmptyList(list);
    }

    public static boolean toBoolean(Object value) {
        return parseBooleanObject(value);
    }

    public static boolean asBoolean(Object value) {
        return parseBooleanObject(value);
    }

    public static boolean isTrueObject(Object value) {
        return parseBooleanObject(value);
    }

    /**
     * Null counts as false.
     */
    public static boolean orFalse(Boolean value) {
        return value != null && value;
    }

    public static int toInt(Object value) {
        return parseIntObject(value);
    }

    /**
     * Parses with default -1 through parseIntObject.
     */
    public static int toInt(String value) {
        return parseIntObject(value);
    }

    public static int asInt(String value) {
        return parseIntObject(value);
    }

    public static int parseInt(String value) {
        return parseIntObject(value);
    }

    /**
     * Keeps null as null, unlike toText, which gives "".
     */
    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    public static String toText(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Underscores become hyphens, so "pt_BR" is read as the language tag "pt-BR"; blank text gives
     * the device default locale.
     */
    public static java.util.Locale toLocale(String languageTag) {
        return isBlank(languageTag) ? java.util.Locale.getDefault() : java.util.Locale.forLanguageTag(languageTag.replace('_', '-'));
    }

    public static java.util.Locale localeForLanguage(String language) {
        return toLocale(language);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Same as dpToPx: dp × density + 0.5.
     */
    public static float BaseContextWrapper(int dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static String readFile(String path) {
        return readFileAsString(path);
    }

    public static JSONObject loadAssetJson(Context context, String path) {
        return readJsonAsset(context, path);
    }

    public static JSONObject parse(String text) {
        return parseJsonObject(text);
    }

    public static String cityFor(double latitude, double longitude, Geocoder geocoder) {
        return reverseGeocodeLocality(latitude, longitude, geocoder);
    }

    public static DateTimeFormatter getDateFormatter(Context context) {
        return getMediumDateFormatter(context);
    }

    public static boolean isValidUrl(String url) {
        return !isBlank(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isExternalUrl(String url) {
        return !isBlank(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isSupportedUrl(String url) {
        return isHttpUrl(url);
    }

    public static Object getOrNull(int index, List list) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * The values joined by commas, in list order.
     */
    public static String serialize(List values) {
        StringBuilder sb = new StringBuilder();
        // Null elements print as "null"; a null list throws NullPointerException.
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * The text with the separator taken off its end, if it ends with it.
     */
    public static String trimSeparator(String separator, String text) {
        return text != null && text.endsWith(separator) ? text.substring(0, text.length() - separator.length()) : text;
    }

    /**
     * The first letters of the first two words, upper case.
     */
    public static String getInitials(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (String word : name.trim().split("\\s+")) {
                // Example: "  new york city " gives "NY"; words after the second are ignored.
                if (!word.isEmpty() && sb.length() < 2) {
                    sb.append(Character.toUpperCase(word.charAt(0)));
                }
            }
        }
        return sb.toString();
    }

    public static void bindText(TextView view, String text) {
        setTextOrHide(view, text);
    }

    /**
     * Hides the soft keyboard for the view's window; the view must be attached for the window
     * token to be set.
     */
    public static void hideKeyboard(View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void clearRecyclerView(RecyclerView recyclerView) {
        releaseRecyclerView(recyclerView);
    }

    /**
     * Lets go of the adapter of a list that is being torn down.
     */
    public static void releaseRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Empties the adapter of a list that is being torn down, so the rows it holds can be freed.
     */
    public static void releaseAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof ui.list.BaseListAdapter) {
            ((ui.list.BaseListAdapter) adapter).clear();
        }
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Immutable PendingIntent for an activity; an existing one with the same request code and
     * matching intent gets its extras updated.
     */
    public static PendingIntent createPendingIntent(int requestCode, Context context, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * String.hashCode, so it can be negative and different ids can give the same code; null gives
     * 0.
     */
    public static int requestCodeOf(String id) {
        return id == null ? 0 : id.hashCode();
    }

    public static float getDimensionValue(int dimenRes, Context context) {
        return getFloatResource(dimenRes, context);
    }

    public static float getPercentDimension(int dimenRes, Context context) {
        return getFloatResource(dimenRes, context);
    }

    /** The text without accents, for accent-free matching. */
    public static String normalize(String text) {
        return removeAccents(text);
    }

    /** The ids joined by commas, for an SQL IN list. */
    public static String joinIds(List ids) {
        return serialize(ids);
    }

    /** A stable int id for the text, e.g. a notification id for a sku. */
    public static int idFromString(String text) {
        return text == null ? 0 : text.hashCode();
    }

    /** The id of the period type that stands for the night's accommodation; -1 when there is none. */
    public static int getAccommodationPeriodTypeId(app.guide.store.BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZPERIODTYPE.ZIDMTRIP FROM ZPERIODTYPE WHERE ZPERIODTYPE.ZISACCOMMODATION = 1 LIMIT 1", null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            // A query error calls handleDatabaseError and falls through to -1; try-with-resources
            // still closes the cursor.
            db.handleDatabaseError();
        }
        return -1;
    }

    public static boolean isAccommodationPeriodType(int periodTypeId, app.guide.store.BaseDao db) {
        // Ids of 0 or below never match, so the -1 of a failed lookup is never reported as
        // accommodation.
        return periodTypeId > 0 && periodTypeId == getAccommodationPeriodTypeId(db);
    }

    public static boolean isInternetAvailable(Context context) {
        // A null context gives false without asking AppHelper.
        return context != null && app.helpers.AppHelper.isInternetAvailable(context);
    }

    /** Opens the link in the app that handles it. */
    public static void openLink(Activity activity, String url) {
        // The result code of openUrlExternally is dropped; links that fail isHttpUrl and finishing
        // activities do nothing.
        openUrlExternally(url, activity);
    }
}

/*
 * Packs several distinct roles into one class. The constructor that is called fixes `kind` and
 * fills the four untyped slots target, extra, flag and store. Instance methods then read those
 * slots as the types their own role expects, so a method only works on an instance built by the
 * matching constructor. The roles are a builder of `tag{key=value}` strings over a linked chain of
 * entries, a track-output wrapper, a license-request executor, a reentrancy-guarded registry
 * supplier, a disk-cache editor, a spatializer state holder, and item view holders for photo and
 * visit rows. The static notification-permission helpers share dialog code 59700 and use the
 * callback and launchers set by the kind 7 constructor.
 */
package app.itinerary.action;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Spatializer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.dialog.GenericCallbackAdapter;
import app.dialogs3.AlertDialogFragment;
import app.events.ImageLoader;
import app.guide.store.DbMigration;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.ui.RateVisitViewHolder;
import app.locale.UserPrefs;
import app.content.ContentCallback;
import app.state6.StatusItem;
import app.tasks.SqlBuilder;
import app.tasks.TaggedDispatcher;
import app.ui.MultiHandler;
import app.util2.AppUtils;
import app.util2.DeviceInfo;
import app.util2.FontCache;
import app.cosmos.util.RecyclerSetup;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;

import k3.f_2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ObjectHolder implements r8.h_2, j4.p_2 {

    /**
     * Role selector set by each constructor; toString treats only kind 4 specially.
     */
    public final int kind;

    /**
     * What target, extra, flag and store hold differs per constructor. For example, for kind 4
     * target is the chain head and store its tail, while for kind 11 store is the shared header
     * map.
     */
    public Object target;
    public Object extra;
    public boolean flag;
    public Object store;

    /**
     * Kind 10 leaves every slot null; any other kind gets two 16-float (4x4) arrays and a bb.n_2
     * store.
     */
    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                break;
            default:
                target = new float[16];
                extra = new float[16];
                store = new bb.n_2();
                break;
        }
    }

    public ObjectHolder(String text, boolean flag, com.google.android.material.datepicker.s_2 ctx) {
        kind = 11;
        // Precondition: when flag is true, text must be non-empty, because executeLicenseRequest
        // then always uses it as the URL.
        n3.d_2.a(!flag || !TextUtils.isEmpty(text));
        this.target = ctx;
        this.extra = text;
        this.flag = flag;
        // Extra headers added to every license request; executeLicenseRequest copies them while
        // holding the map's lock.
        this.store = new HashMap<String, String>();
    }

    public ObjectHolder(com.bumptech.glide.c_2 glide, List glideModules, ww.a_2 appGlideModule) {
        kind = 1;
        target = glide;
        extra = glideModules;
        store = appGlideModule;
    }

    /**
     * Target and store both start at the same root node. Target stays at the head while store
     * moves to the newest entry. toString starts from root.d, so the root itself is never printed.
     */
    public ObjectHolder(String dialogTag) {
        kind = 4;
        j7.x_2 root = new j7.x_2(8);
        store = root;
        target = root;
        flag = false;
        extra = dialogTag;
    }

    public ObjectHolder(r8.g_2 source, k8.o_2 destination) {
        kind = 6;
        store = new f7.e_2(this, 2);
        extra = source;
        target = destination;
    }

    public ObjectHolder(s7.c_2 diskCache, s7.b_2 entry) {
        kind = 9;
        store = diskCache;
        target = entry;
        // One flag per value slot of the cache (diskCache.i), allocated only when entry.e is
        // false; getCacheFile sets slot 0 of it.
        extra = entry.e ? null : new boolean[diskCache.i];
    }

    /**
     * Kind 3 delegates to analyticsTracker, but wraps type-3 track outputs with channelFactory and
     * caches each wrapper by track id in the SparseArray.
     */
    public ObjectHolder(j4.p_2 analyticsTracker, g5.j_2 channelFactory) {
        kind = 3;
        target = analyticsTracker;
        extra = channelFactory;
        store = new SparseArray<g5.n_2>();
    }

    public ObjectHolder(Context context, Looper handlerLooper, Looper bgLooper,
                        r3.b0_2 listener, n3.u_2 handlerFactory) {
        kind = 8;
        target = context.getApplicationContext();
        // Store gets a handler on handlerLooper, and extra wraps a second handler on bgLooper
        // together with the listener.
        store = handlerFactory.a(handlerLooper, null);
        extra =
                new r3.a_2(this, handlerFactory.a(bgLooper, null), listener);
    }

    // Spatializer (audio) constructor.
    public ObjectHolder(Context context, e4.p_2 callback) {
        kind = 2;
        AudioManager audioManager = context == null ? null : l3.d_2.l(context);
        // Spatializer state is only set up when an AudioManager is found and n3.a0_2.H(context) is
        // false. Otherwise all four slots stay null, so callers must check target for null.
        if (audioManager != null && !n3.a0_2.H(context)) {
            Spatializer spatializer = audioManager.getSpatializer();
            target = spatializer;
            // Captures once, at construction, whether the immersive level differs from NONE.
            flag =
                    spatializer.getImmersiveAudioLevel()
                            != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
            e4.k_2 wrapper = new e4.k_2(callback);
            store = wrapper;
            // The state listener posts to the constructing thread's looper, so the calling thread
            // must have a Looper.
            Looper looper = Looper.myLooper();
            n3.d_2.h(looper);
            Handler handler = new Handler(looper);
            extra = handler;
            spatializer.addOnSpatializerStateChangedListener(new t3.t_2(handler, 0), wrapper);
        } else {
            target = null;
            flag = false;
            extra = null;
            store = null;
        }
    }

    public ObjectHolder(boolean hasContent, boolean darkBackground,
                        int position, View itemView) {
        kind = 0;
        // Fallback symbol text that bindCursor uses when the ZSYMBOL column is null.
        extra = "";
        GenericCallbackAdapter ad;
        ImageViewWithCallBack image;
        if (hasContent) {
            float percentage = AppUtils.getFloatResource(R.dimen.appPicturePercentHeight, itemView.getContext());
            // The first argument is 1/max(1, position), so position 0 or 1 gives 1.0 and position
            // 4 gives 0.25. The photo height is then set to percentage × screen height in pixels,
            // truncated; for example, 0.3 of 2000 gives 600.
            ad = new GenericCallbackAdapter(1.0F / Math.max(1, position), percentage,
                    image = itemView.findViewById(R.id.photoIV));
            image.getLayoutParams().height = (int) (percentage * DeviceInfo.getInstance(itemView.getContext()).screenHeight);
        } else {
            float widthPercentage = AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, itemView.getContext());
            float heightPercentage = AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, itemView.getContext());
            ad = new GenericCallbackAdapter(
                    widthPercentage,
                    heightPercentage,
                    itemView.findViewById(R.id.photoIV)
            );
        }
        // The background choice only selects which image callback, MultiHandler or DbMigration,
        // receives this holder.
        if (darkBackground) {
            MultiHandler multiHandler = new MultiHandler(this, 10);
            ad.setImageCallback(multiHandler);
        } else {
            DbMigration mg = new DbMigration(this, 15);
            ad.setImageCallback(mg);
        }
        target = ad;
    }

    /**
     * Kind 7: target is the ContentCallback that the permission helpers call. Flag makes
     * requestNotificationPermission ignore the stored preference. Extra and store are launchers
     * registered on owner, and releaseCallbacks unregisters both.
     */
    public ObjectHolder(boolean includeAuthorized, Object callback,
                        Object backCallback, LifecycleOwner owner) {
        kind = 7;
        target = callback;
        flag = includeAuthorized;
        extra = GuideUtilsKt.registerPermissionsLauncher(backCallback, owner);
        store = GuideUtilsKt.registerLauncherFor(new TaggedDispatcher(this, owner, 29), owner);
    }

    /**
     * Tracks that are not type 3 go straight to the wrapped output and set flag. A type-3 id is
     * wrapped on its first request and the cached wrapper is returned afterwards.
     */
    @Override
    public j4.g0_2 A(int trackId, int trackType) {
        SparseArray<g5.n_2> sparseArray = (SparseArray<g5.n_2>) store;
        j4.p_2 ext = (j4.p_2) target;

        if (trackType != 3) {
            flag = true;
            return ext.A(trackId, trackType);
        }

        g5.n_2 wrapper = sparseArray.get(trackId);
        if (wrapper != null) {
            return wrapper;
        }

        wrapper = new g5.n_2(ext.A(trackId, trackType),
                (g5.j_2) extra);
        sparseArray.put(trackId, wrapper);

        return wrapper;
    }

    @Override
    public void D(j4.a0_2 seekMap) {
        ((j4.p_2) target).D(seekMap);
    }

    /**
     * Forwards first, then marks every cached wrapper (sets i) only if some non-type-3 track was
     * requested since construction.
     */
    @Override
    public void u() {
        SparseArray<g5.n_2> wrappers;
        j4.p_2 tracker;

        wrappers = (SparseArray<g5.n_2>) store;
        tracker = (j4.p_2) target;
        tracker.u();

        if (flag) {
            for (int i = 0; i < wrappers.size(); i++) {
                wrappers.valueAt(i).i = true;
            }
        }
    }

    /**
     * Steps in order: if the permission is already granted, onAccept. Otherwise, if flag is false
     * and the PERMISSION_DTA_N preference is set, onOpenSettings. Otherwise hide waiting and show
     * the rationale dialog, but only when both a context and a FragmentManager are available.
     */
    public static void requestNotificationPermission(boolean hasNotificationListener,
                                                     ObjectHolder holder, LifecycleOwner owner) {
        if (holder != null) {
            boolean prefsConsent;

            ContentCallback callback = (ContentCallback) holder.target;
            Context context = GuideUtilsKt.getHostContext(owner);

            if (AppUtils.hasNotificationPermission(context)) {
                callback.onAccept();
            } else {
                // With holder.flag true the preference is never read, so the dialog path is always
                // taken.
                prefsConsent = !holder.flag && UserPrefs.getInstance(context)
                        .getBoolean("PERMISSION_DTA_N", false);

                if (prefsConsent) {
                    callback.onOpenSettings();
                } else {
                    callback.hideWaiting();

                    context = GuideUtilsKt.getHostContext(owner);
                    if (context != null) {
                        FragmentManager manager = GuideUtilsKt.getFragmentManagerFor(owner);
                        if (manager != null) {
                            // Code 59700 routes the dialog's answers to onRequestResultDenied,
                            // onRationaleAccepted and onPermissionResult. The third button only
                            // appears when hasNotificationListener is true.
                            AlertDialogFragment.showWithoutAutoDismiss(59700,
                                    context.getString(R.string.Get_notified__),
                                    context.getString(R.string.Skip),
                                    hasNotificationListener ? context.getString(R.string.Don_t_ask_again)

                                            : null,
                                    context.getString(R.string.OK), context
                                            .getString(R.string.Turn_on_notifications_to_receive_real_time_alerts_and_personalized_assistance_notification_features_to_keep_yourself_updated_about_flight_changes_or_trip_details),
                                    manager);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }

        }

    }

    /**
     * Kind 9: passes this editor and false to s7.c_2.c on the owning cache.
     */
    public void finishEdit() throws IOException {
        s7.c_2.c((s7.c_2) store, this, false);
    }

    /**
     * Stores the decimal text of v, so addIntEntry(3, "n") later prints as "n=3".
     */
    public void addIntEntry(int v, String k) {
        addEntry(k, String.valueOf(v));
    }

    public void addLongEntry(long v, String k) {
        addEntry(k, String.valueOf(v));
    }

    /**
     * Appends an object node after the current tail (store) and makes it the new tail; b holds the
     * key and c holds the value.
     */
    public void addObjectEntry(Object value, String key) {
        j7.x_2 items = new j7.x_2(8);
        ((j7.x_2) store).d = items;
        store = items;
        items.c = value;
        items.b = key;
    }

    /**
     * Argument order here is (key, value), unlike the int and long variants.
     */
    public void addBooleanEntry(String title, boolean value) {
        addEntry(title, String.valueOf(value));
    }

    /**
     * String entries use hb.l_2 nodes, which toString always prints even when flag requests
     * skipping null values.
     */
    public void addEntry(String title, String body) {
        j7.x_2 elements = new hb.l_2(8);
        ((j7.x_2) store).d = elements;
        store = elements;
        elements.c = body;
        elements.b = title;
    }

    /**
     * Flag works as a reentrancy guard: a nested get during construction throws. The finally block
     * clears it and closes the u6.a_2 section even when building fails.
     */
    @Override
    public Object get() {
        if (flag) {
            throw new IllegalStateException("Recursive Registry initialization! "
                    + "In your AppGlideModule and LibraryGlideModules, "
                    + "Make sure you're using the provided Registry rather "
                    + "calling glide.getRegistry()!");
        } else {
            u6.a_2.d("Glide registry");
            flag = true;
            try {
                return e0.d_2.i((com.bumptech.glide.c_2) target, (List) extra, (ww.a_2) store);
            } finally {
                flag = false;
                u6.a_2.g();
            }
        }
    }

    /**
     * Uses request.b as the URL unless flag is set or that URL is empty, in which case extra is
     * used. For example, with flag false and request.b empty, the constructor's text is used.
     */
    public byte[] executeLicenseRequest(UUID uuid, w3.p_2 request) throws w3.w_2 {
        String url = request.b;
        if (flag || TextUtils.isEmpty(url)) {
            url = (String) extra;
        }

        if (!TextUtils.isEmpty(url)) {
            HashMap headers = new HashMap<>();

            UUID uuidWidewine = f_2.e;
            // The body type follows the scheme UUID: f_2.e gives text/xml plus a SOAPAction
            // header, f_2.c gives JSON, and any other UUID gives octet-stream.
            String contentType = uuidWidewine.equals(uuid) ? "text/xml"
                    : f_2.c.equals(uuid) ? "application/json" : "application/octet-stream";

            headers.put("Content-Type", contentType);
            if (uuidWidewine.equals(uuid)) {
                headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
            }

            // Stored headers are copied last, so an entry in the map replaces the Content-Type or
            // SOAPAction set above.
            synchronized ((HashMap) store) {
                headers.putAll((HashMap) store);
            }

            // Posts request.a to url using the connection source from target.a(), and returns the
            // response bytes.
            return u6.a_2.k(
                    ((com.google.android.material.datepicker.s_2) target).a(),
                    url,
                    request.a,
                    headers
            );
        }
        // With no usable URL from either source, the method ends by throwing w3.w_2 that wraps "No
        // license URL".
        Map<String, String> emptyMap = Collections.emptyMap();
        n3.d_2.i(Uri.EMPTY, "The uri must be set.");
        new p3.m_2(
                Uri.EMPTY,
                1,
                null,
                emptyMap,
                0L,
                -1L,
                null,
                0
        );
        throw new w3.w_2(new IllegalStateException("No license URL"));
    }

    /**
     * Appends the request data, encoded by n3.a0_2.l, as a signedRequest query parameter, and
     * posts with no body and no extra headers. req.b must therefore already contain a query string
     * for the '&' to fit.
     */
    public byte[] executeProvisionRequest(w3.q_2 req) throws w3.w_2 {
        String url = req.b + "&signedRequest=" + n3.a0_2.l(req.a);

        return u6.a_2.k(
                ((com.google.android.material.datepicker.s_2) target).a(),
                url,
                null,
                Collections.emptyMap()
        );
    }

    /**
     * Resets source to identity and fills its XZ block (column-major) with the normalised pair
     * (dest[10], dest[8]), giving a rotation about the Y axis. For example, dest[10]=3 and
     * dest[8]=4 give norm 5, so source[0]=0.6, source[2]=0.8, source[8]=-0.8 and source[10]=0.6.
     * Precondition: dest[8] and dest[10] are not both zero.
     */
    public static void setRotationMatrix(float[] source, float[] dest) {
        Matrix.setIdentityM(source, 0);

        float normXZ = (float) Math.sqrt((dest[10] * dest[10]) + (dest[8] * dest[8]));

        source[0] = dest[10] / normXZ;
        source[2] = dest[8] / normXZ;
        source[8] = -dest[8] / normXZ;
        source[10] = dest[10] / normXZ;
    }

    /**
     * Unregisters both launchers registered by the kind 7 constructor and nulls the slots; a null
     * holder is ignored.
     */
    public static void releaseCallbacks(ObjectHolder holder) {
        if (holder != null) {
            GuideUtilsKt.unregisterLauncher((e.c_2) holder.store);
            holder.store = null;
            GuideUtilsKt.unregisterLauncher((e.c_2) holder.extra);
            holder.extra = null;
        }
    }

    /**
     * Under the cache's lock, throws if this editor is no longer the entry's current editor. It
     * marks slot 0 dirty for an entry whose e is false, and creates the cache directory before
     * returning the slot's file.
     */
    public File getCacheFile() {
        File outFile;

        synchronized (((s7.c_2) store)) {
            s7.b_2 edit = (s7.b_2) target;
            if (edit.f != this) {
                throw new IllegalStateException();
            }

            if (!edit.e) {
                ((boolean[]) extra)[0] = true;
            }

            outFile = edit.d[0];
            ((s7.c_2) store).a.mkdirs();
        }
        return outFile;
    }

    /**
     * Posts at most one p6.e_2 per pending flag and clears the flag, so several requests made
     * between calls collapse into one post.
     */
    public void notifyPending() {
        n3.w_2 handler;
        handler = (n3.w_2) store;

        if (flag) {
            handler.c(new p6.e_2(this, 6));
            flag = false;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4: {
                boolean isPretty = this.flag;
                StringBuilder builder = new StringBuilder(32)
                        .append((String) this.extra)
                        .append('{');
                String separator = "";

                // Walks from the node after the root to the tail. A null key prints the value
                // alone, and a null object value is skipped only when flag is true.
                for (j7.x_2 current = (j7.x_2) ((j7.x_2) target).d; current != null; current = (j7.x_2) current.d) {
                    Object value = current.c;
                    if ((current instanceof hb.l_2) || value != null || !isPretty) {
                        builder.append(separator);
                        separator = ", ";

                        String primary = (String) current.b;
                        if (primary != null) {
                            builder.append(primary)
                                    .append('=');
                        }

                        // Arrays are formatted by wrapping them and trimming the outer brackets.
                        // For example, int[]{1, 2} gives "[[1, 2]]" from deepToString, which is
                        // printed as "[1, 2]".
                        if (value != null && value.getClass().isArray()) {
                            String deepString = Arrays.deepToString(new Object[] { value });
                            builder.append(deepString, 1, deepString.length() - 1);
                        } else {
                            builder.append(value);
                        }
                    }
                }
                return builder.append('}')
                        .toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Only dialog code 59700 is handled; it calls onProceedAlt on the stored callback.
     */
    public static void onRequestResultDenied(int i, ObjectHolder holder) {
        if (holder != null && i == 59700) {
            ((ContentCallback) holder.target).onProceedAlt();
        }
    }

    /**
     * Saves PERMISSION_DTA_N, so later requestNotificationPermission calls with flag false go
     * straight to onOpenSettings.
     */
    public static void onRationaleAccepted(int i, ObjectHolder holder, Fragment fr) {
        if (holder != null && i == 59700) {
            UserPrefs.getInstance(GuideUtilsKt.getHostContext(fr))
                    .putBoolean("PERMISSION_DTA_N", true);
            ((ContentCallback) holder.target).onOpenSettings();
        }
    }

    /**
     * If a rationale should be shown, the permission is requested again through the store
     * launcher. Otherwise the app's notification settings screen is opened through the extra
     * launcher, provided a host context exists.
     */
    public static void onPermissionResult(int i, ObjectHolder holder, Fragment returnFragment) {
        e.c_2 permissionsLauncher;
        e.c_2 settingsLauncher;
        Context context;
        String packageName;

        if  (holder != null && i == 59700) {
            if (GuideUtilsKt.shouldShowPermissionRationale(
                    "android.permission.POST_NOTIFICATIONS",
                    returnFragment)) {
                permissionsLauncher = (e.c_2) holder.store;
                GuideUtilsKt.launchPermissionRequest(
                        new String[] { "android.permission.POST_NOTIFICATIONS" },
                        permissionsLauncher);
            } else {
                settingsLauncher = (e.c_2) holder.extra;
                context = GuideUtilsKt.getHostContext(returnFragment);
                if (context != null) {
                    packageName = context.getPackageName();
                    GuideUtilsKt.launchActivityResult(
                            new Intent()
                                    .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                                    .putExtra("android.provider.extra.APP_PACKAGE", packageName),
                            settingsLauncher
                    );
                }
            }
        }
    }

    /**
     * The same settings intent as onPermissionResult, but for dialog code 59800, and it always
     * goes through the extra launcher.
     */
    public static void openNotificationSettings(int i, ObjectHolder holder, Fragment fr) {
        e.c_2 launcher;
        Context context;
        String packageName;

        if  (!(holder == null || i != 59800)) {
            launcher = (e.c_2) holder.extra;
            context = GuideUtilsKt.getHostContext(fr);
            if (context != null) {
                packageName = context.getPackageName();
                GuideUtilsKt.launchActivityResult(
                        new Intent()
                                .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", packageName),
                        launcher
                );
            }
        }
    }

    /**
     * Stores the ZSUBJECT_ZTYPE value and sets the adapter's image symbol from ZSYMBOL, falling
     * back to extra when the column is null.
     */
    public void bindCursor(Cursor cursor) {
        flag = false;
        store = com.bumptech.glide.d_2.getString("ZSUBJECT_ZTYPE",
                cursor);
        ImageViewWithCallBack image = (ImageViewWithCallBack) ((GenericCallbackAdapter) target).target;
        String s = com.bumptech.glide.d_2.getString("ZSYMBOL",
                cursor);
        image.symbolText = AppUtils.nonNullOr(s, (String) extra);
    }

    /**
     * Target is the item view, extra the RateVisitViewHolder, and store the last bound item. A
     * null item or primaryKey -88 hides the row. Views are rebuilt only when the item differs by
     * equals, active2 or dayId, or when force is set; otherwise the row is just made visible.
     */
    public void bindItem(StatusItem statusItem, boolean force) {
        GenericCallbackAdapter imageAdapter;
        RateVisitViewHolder fragment;

        View itemView = (View) target;

        if (statusItem == null || statusItem.primaryKey == -88) {
            itemView.setVisibility(View.GONE);
        } else {
            if (((StatusItem) store) == null || !((StatusItem) store).equals(statusItem)
                    || ((StatusItem) store).active2 != statusItem.active2
                    || ((StatusItem) store).dayId != statusItem.dayId || force) {
                fragment = (RateVisitViewHolder) extra;

                View visitBlock = fragment.contentLayout;
                View deleteVisit = fragment.deleteVisitButton;
                View poiAccommodationLL = fragment.accommodationLayout;
                View specifyLocation = fragment.specifyAccommodationLayout;
                TextView poiCategory = fragment.poiCategoryText;
                TextView poiTitle = fragment.poiTitleText;
                imageAdapter = fragment.photoView;
                PositionImageView photo = (PositionImageView) imageAdapter.target;

                boolean active = statusItem.active2;
                int id = fragment.id = statusItem.primaryKey;
                fragment.title = statusItem.subjectType;

                // Id -8 shows only the specify-location block and skips all other binding.
                if(id == -8) {
                    specifyLocation.setVisibility(View.VISIBLE);
                    poiAccommodationLL.setVisibility(View.GONE);
                } else {
                    specifyLocation.setVisibility(View.GONE);
                    poiAccommodationLL.setVisibility(View.VISIBLE);
                    fragment.rateItButton.setVisibility(
                            !active && statusItem.isReviewable ? View.VISIBLE
                                    : View.GONE);
                    fragment.section = 0;
                    fragment.slot = statusItem.itemType;
                    fragment.dayNumber = statusItem.dayId;
                    fragment.dayPeriod = statusItem.periodType;

                    int memPosition = statusItem.position;
                    String symbol = statusItem.symbol;

                    // A blank symbol gets a fixed fallback label drawn with a different font from
                    // real symbols.
                    if (AppUtils.isBlank(symbol)) {
                        photo.setLabel("J", FontCache.getMtripFont(fragment.itemView.getContext()));
                    } else {
                        photo.setLabel(symbol, FontCache.getSubjectsFont(fragment.itemView.getContext()));
                    }

                    String label = statusItem.label;
                    String[] imagesList;
                    String primary;
                    String[] scheduleParts;
                    String uroName;
                    // Uses the label only if its first "||" part splits on "##" into exactly five
                    // fields. For example, "a##b##c##d##7" loads "b" with id 7 and "d". Otherwise
                    // the item's pictureName and pictureId are used. A non-numeric fifth field
                    // makes parseInt throw.
                    if (AppUtils.isBlank(label) || statusItem.count <= 0
                            || AppUtils.allNotBlank(imagesList = label.split("\\|\\|"))
                            || (primary = imagesList[0]) == null
                            || (scheduleParts = primary.split("##")).length != 5) {
                        ImageLoader.loadWithFallback(statusItem.pictureName,
                                statusItem.pictureId, null, photo);
                    } else {
                        uroName = AppUtils.nonNullOr(scheduleParts[3], "");
                        ImageLoader.loadWithFallback(scheduleParts[1],
                                Integer.parseInt(scheduleParts[4]),
                                uroName, photo);
                    }

                    poiTitle.setText(statusItem.name);
                    // The category appears, upper-cased, only for non-accommodation items with
                    // count > 0. The city area is then appended after " • ", or the municipality
                    // when the area is blank, giving for example "MUSEUM • Old Town".
                    String category = !"accommodation".equalsIgnoreCase(
                            statusItem.subjectType)
                            && statusItem.count > 0
                            ? AppUtils.nonNullOr(statusItem.categoryName, "")
                            .toUpperCase() : "";
                    String addressLine = AppUtils.nonNullOr(statusItem.cityAreaName,
                            "");

                    if (AppUtils.isBlank(addressLine)) {
                        String municipality = AppUtils
                                .nonNullOr(statusItem.municipality, "");
                        if (!AppUtils.isBlank(municipality)) {
                            if (!AppUtils.isBlank(category)) {
                                category = SqlBuilder.concat(category, " " + '\u2022' + " ");
                            }
                            category = SqlBuilder.concat(category, municipality);
                        }
                    } else {
                        if (!AppUtils.isBlank(category)) {
                            category = SqlBuilder.concat(category, " " + '\u2022' + " ");
                        }
                        category = SqlBuilder.concat(category, addressLine);
                    }

                    if (AppUtils.isBlank(category)) {
                        poiCategory.setVisibility(View.GONE);
                    } else {
                        poiCategory.setVisibility(View.VISIBLE);
                        poiCategory.setText(category);
                    }
                    fragment.position = memPosition;
                    poiTitle.setEnabled(true);

                    // Active items get gray symbol text, a disabled title, and dimmed photo and
                    // content.
                    if (active) {
                        photo.setTextColor(fragment.grayColor);
                        poiTitle.setEnabled(false);
                        deleteVisit.setVisibility(View.GONE);
                        RecyclerSetup.setDimmed(photo, true);
                        RecyclerSetup.setDimmed(visitBlock, true);
                    } else {
                        photo.setTextColor(photo.defaultColor);
                        poiTitle.setEnabled(true);
                        RecyclerSetup.setDimmed(photo, false);
                        RecyclerSetup.setDimmed(visitBlock, false);
                        deleteVisit.setVisibility(View.GONE);
                    }
                }
            }

            itemView.setVisibility(View.VISIBLE);
        }

        // Updated even when the row is hidden, so the next comparison is made against the latest
        // call's item.
        store = statusItem;
    }

}

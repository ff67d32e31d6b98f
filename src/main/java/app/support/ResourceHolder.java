/*
 * A two-slot holder whose meaning depends on the constructor used and the interface method called.
 * Each method casts first and second to the types it expects, so a holder must only be used
 * through the methods that match what it was built with. Uses include a camera manager wrapper,
 * image load callbacks (request and loader), a codec adapter factory, a header builder, emoji span
 * collection, a Messenger sender, a keyed lock cache and camera session future callbacks. The
 * two-argument constructor stores its arguments in reverse order.
 */
package app.support;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Trace;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import app.callback3.ItemCallbacks;
import app.chat.Conversation;
import app.chat3.PictureDeleter;
import app.events.ImageCallback;
import app.graphics.TripQueries;
import app.fenvoLio.LoginTaskHandler;
import filter.FilterExpression;
import util.MediaUtil;

public class ResourceHolder implements ItemCallbacks, async.FutureResultCallback, emoji.SpanCallback, com.bumptech.glide.load.data.DataFetcher.DataCallback<Object>, codec.AdapterFactory, ImageCallback {
    public Object first;
    public Object second;

    /**
     * The camera methods below read the handler and the callback map from these params in second.
     */
    public ResourceHolder(Context context, compat.CameraManagerParams params) {
        CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
        this.first = cameraManager;
        this.second = params;
    }

    /**
     * Turns each holder into two adjacent expressions, key then value, and wraps any slot that is
     * not already an expression with FilterExpression.of. Example: two holders give an array of
     * four, with holder 1 filling indices 2 and 3.
     */
    public static FilterExpression[] toPairArray(ResourceHolder... attributes) {
        FilterExpression[] pairs = new FilterExpression[attributes.length * 2];
        for (int i = 0; i < attributes.length; i++) {
            ResourceHolder holder = attributes[i];
            Object k = holder.first;
            Object v = holder.second;
            if (!(k instanceof FilterExpression)) {
                k = FilterExpression.of(k);
            }
            if (!(v instanceof FilterExpression)) {
                v = FilterExpression.of(v);
            }
            pairs[i * 2] = (FilterExpression) k;
            pairs[i * 2 + 1] = (FilterExpression) v;
        }
        return pairs;
    }

    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, emoji.EmojiGlyph glyph) {
        // Glyphs with flag bit 4 set get no span, but the method still returns true.
        if ((glyph.flags & 4) > 0) {
            return true;
        }
        // The buffer is created on the first glyph that needs a span. A non-Spannable input is
        // wrapped in a SpannableString. The buffer then stays in first, and getResult returns it.
        if ((emoji.SpannableBuffer) this.first == null) {
            this.first = new emoji.SpannableBuffer(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
        }
        ((emojispan.GlyphSpanFactory) this.second).getClass();
        emoji.GlyphSpan span = new emoji.GlyphSpan(glyph);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ((emoji.SpannableBuffer) this.first).setSpan(span, start, end, 33);
        return true;
    }

    @Override
    public androidx.camera.core.impl.g1_2 createAdapter(device.CodecConfig config) throws IOException {
        String str = ((codec.MediaCodecInfoWrapper) config.codecInfo).name;
        androidx.camera.core.impl.g1_2 adapter = null;
        MediaCodec mediaCodec = null;
        try {
            Trace.beginSection("createCodec:" + str);
            mediaCodec = MediaCodec.createByCodecName(str);
            codec.CodecCallbackHandler callbackHandler = new codec.CodecCallbackHandler(mediaCodec, (HandlerThread) ((codec.HandlerThreadSupplier) this.second).get());
            adapter = new androidx.camera.core.impl.g1_2(mediaCodec, (HandlerThread) ((codec.HandlerThreadSupplier) this.first).get(), callbackHandler, (device.CodecOptions) config.options);
            Trace.endSection();
            androidx.camera.core.impl.g1_2.x(adapter, (MediaFormat) config.format, (Surface) config.surface, (MediaCrypto) config.crypto, (((Surface) config.surface) == null && ((codec.MediaCodecInfoWrapper) config.codecInfo).supportsDetachedSurface && MediaUtil.SDK_INT >= 35) ? 8 : 0);
            return adapter;
        } catch (Exception e) {
            if (adapter == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        loader.SourceLoader sourceLoader = (loader.SourceLoader) this.second;
        model.LoadRequest request = (model.LoadRequest) this.first;
        model.LoadRequest currentLoad = sourceLoader.currentLoad;
        // A result for a request that is no longer the loader's current load is dropped, so a late
        // callback from a replaced fetch has no effect.
        if (currentLoad == null || currentLoad != request) {
            return;
        }
        loader.SourceLoader sourceLoader2 = (loader.SourceLoader) this.second;
        model.LoadRequest request2 = (model.LoadRequest) this.first;
        loader.FetcherCallback fetcherCallback = sourceLoader2.callback;
        loader.DataKey originalKey = sourceLoader2.originalKey;
        com.bumptech.glide.load.data.e_2 fetcher = request2.fetcher;
        // Reports the failure with the loader's original key, the fetcher and the value of the
        // fetcher's d().
        fetcherCallback.onFetchFailed(originalKey, e, fetcher, fetcher.d());
    }

    /**
     * Turns CameraAccessException into the compat failure type, so callers handle one exception
     * type.
     */
    public CameraCharacteristics getCameraCharacteristics2(String str) throws compat.CameraAccessFailure {
        try {
            return ((CameraManager) this.first).getCameraCharacteristics(str);
        } catch (CameraAccessException e) {
            throw new compat.CameraAccessFailure(e);
        }
    }

    public Set getConcurrentCameraIds() throws compat.CameraAccessFailure {
        // Always reports an empty set.
        return Collections.EMPTY_SET;
    }

    @Override
    public void onDataReady(Object obj) {
        loader.SourceLoader sourceLoader = (loader.SourceLoader) this.second;
        model.LoadRequest request = (model.LoadRequest) this.first;
        model.LoadRequest currentLoad = sourceLoader.currentLoad;
        // Same stale-request check as onLoadFailed.
        if (currentLoad == null || currentLoad != request) {
            return;
        }
        loader.SourceLoader sourceLoader2 = (loader.SourceLoader) this.second;
        model.LoadRequest request2 = (model.LoadRequest) this.first;
        loader.CachePolicy cachePolicy = sourceLoader2.helper.cachePolicy;
        // Null data, or data from a source the cache policy won't cache, goes straight to the
        // callback. Otherwise the data is kept in dataToCache and the loader asks to be
        // rescheduled with SWITCH_TO_SOURCE_SERVICE.
        if (obj == null || !cachePolicy.isDataCacheable(request2.fetcher.d())) {
            loader.FetcherCallback fetcherCallback = sourceLoader2.callback;
            keys.CacheKey sourceKey = request2.sourceKey;
            com.bumptech.glide.load.data.e_2 fetcher = request2.fetcher;
            fetcherCallback.onFetchReady(sourceKey, obj, fetcher, fetcher.d(), sourceLoader2.originalKey);
            return;
        }
        sourceLoader2.dataToCache = obj;
        sourceLoader2.callback.reschedule(loader.RunMode.SWITCH_TO_SOURCE_SERVICE);
    }

    /**
     * Validates one header and stores it in the builder's flat name/value list, replacing any
     * header of the same name regardless of case. The name must not be empty, and every char of
     * the name and value must lie in 0x20..0x7E. The value is trimmed before it is stored.
     */
    public void addHeader(String str, String str2) {
        ArrayList arrayList = ((net.HeaderBuilder) this.second).namesAndValues;
        if (str.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt <= 31 || charAt >= 127) {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf(charAt), Integer.valueOf(i), str));
            }
        }
        if (str2 == null) {
            throw new IllegalArgumentException("value == null");
        }
        int length2 = str2.length();
        for (int i2 = 0; i2 < length2; i2++) {
            char charAt2 = str2.charAt(i2);
            if (charAt2 <= 31 || charAt2 >= 127) {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", Integer.valueOf(charAt2), Integer.valueOf(i2), str2));
            }
        }
        // Names sit at even indices with their values right after them. Two removes at i drop a
        // pair, and stepping back by 2 rechecks the pair that shifted into i. Example: [a,1,A,2]
        // with name a becomes [] before the new pair is added.
        for (int i3 = 0; i3 < arrayList.size(); i3 += 2) {
            if (str.equalsIgnoreCase((String) arrayList.get(i3))) {
                arrayList.remove(i3);
                arrayList.remove(i3);
                i3 -= 2;
            }
        }
        arrayList.add(str);
        arrayList.add(str2.trim());
    }

    @Override
    public Object getResult() {
        return (emoji.SpannableBuffer) this.first;
    }

    /**
     * Both arguments are null-checked. The state callback is wrapped so its events are delivered
     * on the given executor, and the camera opens on the params' handler.
     */
    public void openCamera2(String str, Executor executor, CameraDevice.StateCallback stateCallback) throws compat.CameraAccessFailure {
        executor.getClass();
        stateCallback.getClass();
        device.ExecutorStateCallback wrappedCallback = new device.ExecutorStateCallback(executor, stateCallback);
        compat.CameraManagerParams params = (compat.CameraManagerParams) this.second;
        try {
            ((CameraManager) this.first).openCamera(str, wrappedCallback, params.handler);
        } catch (CameraAccessException e) {
            throw new compat.CameraAccessFailure(e);
        }
    }

    /**
     * Keeps one wrapper per listener in the shared map, guarded by the map's own monitor, so
     * registering the same listener twice hands the camera manager the same wrapper.
     */
    public void registerAvailabilityCallback2(concurrent.SerialExecutor executor, device.AvailabilityListener availabilityListener) {
        compat.ExecutorAvailabilityCallback wrapper;
        compat.CameraManagerParams params = (compat.CameraManagerParams) this.second;
        synchronized (params.callbacks) {
            wrapper = (compat.ExecutorAvailabilityCallback) params.callbacks.get(availabilityListener);
            if (wrapper == null) {
                wrapper = new compat.ExecutorAvailabilityCallback(executor, availabilityListener);
                params.callbacks.put(availabilityListener, wrapper);
            }
        }
        ((CameraManager) this.first).registerAvailabilityCallback(wrapper, params.handler);
    }

    /**
     * Takes the listener's wrapper out of the map and marks it disabled under the wrapper's lock.
     * For a null or unregistered listener the wrapper is null.
     */
    public void unregisterAvailabilityCallback2(CameraManager.AvailabilityCallback availabilityCallback) {
        compat.ExecutorAvailabilityCallback wrapper;
        if (availabilityCallback != null) {
            compat.CameraManagerParams params = (compat.CameraManagerParams) this.second;
            synchronized (params.callbacks) {
                wrapper = (compat.ExecutorAvailabilityCallback) params.callbacks.remove(availabilityCallback);
            }
        } else {
            wrapper = null;
        }
        if (wrapper != null) {
            synchronized (wrapper.lock) {
                wrapper.disabled = true;
            }
        }
        ((CameraManager) this.first).unregisterAvailabilityCallback(wrapper);
    }

    /**
     * Hides the photo view and returns false; cancel makes it visible again.
     */
    @Override
    public boolean release() {
        // The balloon photo callback: first is the point, second its photo holder.
        ((app.dialog.GenericCallbackAdapter) this.second).setVisible(android.view.View.GONE);
        return false;
    }

    @Override
    public void cancel() {
        ((app.dialog.GenericCallbackAdapter) this.second).setVisible(android.view.View.VISIBLE);
    }

    @Override
    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public boolean handleAction() {
        // The trip screen is refreshed only for listings in the accommodation category, compared
        // without case.
        if ("accommodation".equalsIgnoreCase(((listing.ListingItem) this.first).category)) {
            ((screens.TripScreen) this.second).refresh();
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Deletes the picture of the view holder's conversation as a side effect and always returns
     * false.
     */
    @Override
    public boolean matches(Object obj) {
        ((PictureDeleter) this.first).deletePicture((Conversation) ((ui.SyncViewHolder) this.second).item);
        return false;
    }

    @Override
    public Object compute() {
        // Returns whatever the deleter returns for removing that conversation's picture from the
        // CDN.
        return ((PictureDeleter) this.first).deleteFromCdn((Conversation) ((ui.SyncViewHolder) this.second).item);
    }

    public ResourceHolder() {
    }

    /**
     * A surface-closed error (o0_2) finds the first active session config that uses the closed
     * surface; if that config has an error listener, a task for it is posted to the main thread. A
     * cancellation is only logged. Any other error records error 4 on an OPENED drawer without
     * leaving that state, then resets the capture session.
     */
    @Override
    public void onFailure(Throwable th) {
        if (th instanceof androidx.camera.core.impl.o0_2) {
            device.NavigationDrawer drawer = (device.NavigationDrawer) this.second;
            androidx.camera.core.impl.q0_2 closedSurface = ((androidx.camera.core.impl.o0_2) th).a;
            Iterator it = drawer.attachState.activeConfigs().iterator();
            androidx.camera.core.impl.a2_2 sessionConfig;
            while (true) {
                if (!it.hasNext()) {
                    sessionConfig = null;
                    break;
                }
                sessionConfig = (androidx.camera.core.impl.a2_2) it.next();
                if (sessionConfig.b().contains(closedSurface)) {
                    break;
                }
            }
            if (sessionConfig != null) {
                device.NavigationDrawer drawer2 = (device.NavigationDrawer) this.second;
                concurrent.HandlerExecutor mainThreadExecutor = TripQueries.getMainThreadExecutor();
                androidx.camera.core.impl.w1_2 errorListener = sessionConfig.f;
                if (errorListener != null) {
                    new Throwable();
                    drawer2.debugLog("Posting surface closed");
                    mainThreadExecutor.execute(new UiTaskRunnable(errorListener, sessionConfig, 15));
                    return;
                }
                return;
            }
            return;
        }
        if (th instanceof CancellationException) {
            ((device.NavigationDrawer) this.second).debugLog("Unable to configure camera cancelled");
            return;
        }
        device.DrawerState currentState = ((device.NavigationDrawer) this.second).state;
        device.DrawerState openedState = device.DrawerState.OPENED;
        if (currentState == openedState) {
            ((device.NavigationDrawer) this.second).setState(openedState, new camerastate.CameraStateError(4, th), true);
        }
        Objects.toString((device.NavigationDrawer) this.second);
        int i = Build.VERSION.SDK_INT;
        // The reset happens only if this holder's session is still the drawer's current one, so a
        // failure from an older session cannot reset a newer one.
        if (((device.NavigationDrawer) this.second).captureSession == ((device.CaptureSession) this.first)) {
            ((device.NavigationDrawer) this.second).resetCaptureSession();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Moves to CONFIGURED only when the tracker mode is 2 and the drawer is still OPENED; in
        // every other case the success is ignored.
        device.NavigationDrawer drawer = (device.NavigationDrawer) this.second;
        device.DrawerState currentState = drawer.state;
        if (drawer.configTracker.mode == 2 && currentState == device.DrawerState.OPENED) {
            ((device.NavigationDrawer) this.second).moveToState(device.DrawerState.CONFIGURED);
        }
    }

    /**
     * The first argument goes into second and the second into first.
     */
    public ResourceHolder(Object obj, Object obj2) {
        this.second = obj;
        this.first = obj2;
    }

    /**
     * The boolean only selects this constructor; the arguments are stored in order.
     */
    public ResourceHolder(Object obj, Object obj2, boolean z) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Sends, through the Messenger in first, a pooled message with what = i, arg1 fixed at 1, the
     * bundle as data when it is not null, and replyTo set to the given messenger.
     */
    public void sendMessage(int i, Bundle bundle, Messenger messenger) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.arg1 = 1;
        if (bundle != null) {
            obtain.setData(bundle);
        }
        obtain.replyTo = messenger;
        ((Messenger) this.first).send(obtain);
    }

    /**
     * Removes one holder from the key's lock entry. A missing key fails the not-null guard, and an
     * entry with no holders throws IllegalStateException. When the count reaches zero the entry
     * leaves the map and is offered to a pool that keeps at most 10 spare entries. The lock itself
     * is unlocked only after the map's monitor is released.
     */
    public void releaseLock(String str) {
        lockcache.LockEntry entry;
        synchronized (this) {
            entry = (lockcache.LockEntry) ((HashMap) this.first).get(str);
            guards.Guard.notNull(entry, "Argument must not be null");
            int i = entry.holders;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + entry.holders);
            }
            int i2 = i - 1;
            entry.holders = i2;
            if (i2 == 0) {
                lockcache.LockEntry removed = (lockcache.LockEntry) ((HashMap) this.first).remove(str);
                // Confirms that the entry removed is the same one that was just decremented.
                if (!removed.equals(entry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry + ", but actually removed: " + removed + ", safeKey: " + str);
                }
                LoginTaskHandler pool = (LoginTaskHandler) this.second;
                synchronized (((ArrayDeque) pool.target)) {
                    if (((ArrayDeque) pool.target).size() < 10) {
                        ((ArrayDeque) pool.target).offer(removed);
                    }
                }
            }
        }
        entry.lock.unlock();
    }
}

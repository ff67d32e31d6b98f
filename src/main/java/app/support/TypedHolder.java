/*
 * Packs a fixed kind code and two untyped slots into one object that serves many unrelated roles:
 * a one-entry future cache over a loader, a pool of values kept in linked groups, a record
 * serializer over a reusable byte buffer, camera capture forwarding, pager inset dispatch, emoji
 * editing, font result dispatch and camera close handling. Each constructor sets kind and fills
 * first and second with the objects its role needs. Each method casts the slots back to those
 * types, so a method called on a holder built for another role fails with a ClassCastException.
 * Kind is only read by the int constructor and toString, so pairing a constructor with the right
 * methods is up to the caller.
 */
package app.support;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.globus.cosmos.guides.R;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.k0_2;
import com.google.common.util.concurrent.ListenableFuture;

import app.adapter.MultiTypeAdapter;
import app.cache.DeleteTaskFactory;
import app.callback.ValueCallback;
import app.camera.CameraEntry;
import app.camera.CameraRegistry;
import app.camera.CaptureCallbackBridge;
import camera.NavigationDrawer;
import app.camera.SessionHandle;
import app.camera.compat.CameraManagerWrapper;
import app.camera.compat.CameraThreadConfig;
import app.chat.Conversation;
import app.chat3.PictureDeleter;
import app.common.Assertions;
import app.common.ResultLoader;
import app.dispatch2.KindDispatchListener;
import app.exec.TaskExecutor;
import app.font.FontResult;
import app.futures.IndexedRunnable;
import app.futures.ResultCallback;
import app.graphics.TripQueries;
import app.guide.poi.TaggedValue;
import app.loader.DataLoader;
import app.matrix.MatrixEntry;
import app.matrix.MatrixOwner;
import app.pool.GroupEntry;
import app.pool.PoolKey;
import app.record.TextRecord;
import app.sequential.OrderedExecutor;
import app.task.IndexedTask;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import app.ui.InsetsListener;
import app.util.CameraSetupException;
import app.cosmos.util.RecyclerSetup;
import format.MiscUtils;
import itinerary.DayActions;
import ui.MessageViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

// Multi-purpose holder; which fields and methods are in use depends on kind.
public class TypedHolder implements ResultLoader, ValueCallback, ResultCallback, InsetsListener {
    /**
     * Fixed per constructor; no method checks it before casting the slots.
     */
    public final int kind;
    /**
     * Both slots are public and mutable; load and loadUri overwrite second on each cache miss, and
     * the pool methods relink entries reachable from first.
     */
    public Object first;
    public Object second;

    /**
     * Stores the values as given, with the first parameter going into second and the second into
     * first.
     */
    public TypedHolder(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Stores first and second in parameter order.
     */
    public TypedHolder(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public TypedHolder(View view, DayActions dayActions) {
        this.kind = 15;
        // Hides the document row (8 is View.GONE) and keeps it in first, while second holds the
        // adapter wired to dayActions that feeds the list.
        View findViewById = view.findViewById(R.id.visitDocumentRow);
        this.first = findViewById;
        findViewById.setVisibility(8);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.visitDocumentRV);
        RecyclerSetup.configure(recyclerView, false, 36, recyclerView.getContext());
        // Throws before any adapter is built if dayActions is null.
        Objects.requireNonNull(dayActions);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(new TaggedValue(dayActions, 3), 10);
        this.second = multiTypeAdapter;
        recyclerView.setAdapter(multiTypeAdapter);
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        // Kind 12 sets up the grouped pool: first is the head entry whose prev side leads to the
        // least recently used group, and second maps each key to its group. Kind 13 holds two
        // zeroed counters. Every other kind gets a byte buffer starting at 512 bytes with a
        // DataOutputStream over it, which serialize writes through.
        switch (kind) {
            case 12:
                this.first = new GroupEntry(null);
                this.second = new HashMap();
                return;
            case 13:
                this.first = new AtomicLong();
                this.second = new AtomicLong();
                return;
            default:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.first = byteArrayOutputStream;
                this.second = new DataOutputStream(byteArrayOutputStream);
                return;
        }
    }

    public TypedHolder(CameraCaptureSession cameraCaptureSession, CameraThreadConfig threadConfig) {
        this.kind = 7;
        // The session must be non-null; the handler in the thread config is used later by
        // captureBurst2 and startRepeating.
        Objects.requireNonNull(cameraCaptureSession);
        this.first = cameraCaptureSession;
        this.second = threadConfig;
    }

    /**
     * Only second is set; first stays null unless assigned directly, and toString then skips the
     * nine values.
     */
    public TypedHolder(MatrixOwner matrixOwner) {
        this.kind = 14;
        this.second = matrixOwner;
    }

    /**
     * Starts with an empty cache: second stays null until the first load or loadUri.
     */
    public TypedHolder(DataLoader dataLoader) {
        this.kind = 0;
        this.first = dataLoader;
    }

    public TypedHolder(Context context, Object obj, LinkedHashSet linkedHashSet) throws CameraSetupException {
        this.kind = 5;
        CameraRegistry cameraRegistry = new CameraRegistry(1);
        this.first = new HashMap();
        this.second = cameraRegistry;
        // Reuses obj when it is already a CameraManagerWrapper, otherwise builds one from the
        // context and TripQueries.getMainHandler().
        CameraManagerWrapper managerWrapper = obj instanceof CameraManagerWrapper ? (CameraManagerWrapper) obj : CameraManagerWrapper.from(context, TripQueries.getMainHandler());
        // Creates one CameraEntry per id in the set, all sharing the registry in second; the
        // resulting HashMap does not keep the set's order.
        Iterator it = linkedHashSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            ((HashMap) this.first).put(str, new CameraEntry(context, str, managerWrapper, (CameraRegistry) this.second));
        }
    }

    public TypedHolder(EditText editText) {
        this.kind = 11;
        this.first = editText;
        // The emoji helper adds its text watcher and installs its editable factory on the view.
        this.second = new EmojiEditTextHelper(editText);
    }

    /**
     * The Rect in first is scratch space reused on every inset pass.
     */
    public TypedHolder(ViewPager viewPager) {
        this.kind = 9;
        this.second = viewPager;
        this.first = new Rect();
    }

    @Override
    public boolean matches(Object obj) {
        // Deletes the picture of the bound message when a deleter is set; the result is false
        // whether or not anything was deleted.
        PictureDeleter pictureDeleter = (PictureDeleter) this.first;
        if (pictureDeleter != null) {
            pictureDeleter.deletePicture((Conversation) ((MessageViewHolder) this.second).item);
        }
        return false;
    }

    @Override
    public Object getValue() {
        // True only when a deleter is set and its deleteFromCdn reports true; with no deleter,
        // second is never touched.
        PictureDeleter pictureDeleter = (PictureDeleter) this.first;
        return Boolean.valueOf(pictureDeleter != null ? pictureDeleter.deleteFromCdn((Conversation) ((MessageViewHolder) this.second).item) : false);
    }

    @Override
    public void refresh() {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsValue) {
        ViewPager viewPager = (ViewPager) this.second;
        // Lets the pager apply the insets itself first; if that consumes them, no child is
        // visited.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insetsValue);
        if (applied.isConsumed()) {
            return applied;
        }
        // Starts from the pager's own insets and keeps, per side, the smallest value any child
        // returns, each child being given the full insets. Example: top 50 with children returning
        // 50 and 0 gives top 0; with no children the values come back unchanged.
        Rect rect = (Rect) this.first;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public ListenableFuture load(byte[] bytes) {
        // Caches only the latest request: equal array contents (Arrays.equals) return the same
        // future, so repeated calls with equal bytes load once.
        DeleteTaskFactory deleteTaskFactory = (DeleteTaskFactory) this.second;
        if (deleteTaskFactory != null) {
            Object obj = deleteTaskFactory.data;
            if (obj != null && Arrays.equals((byte[]) obj, bytes)) {
                ListenableFuture cachedFuture = (ListenableFuture) ((DeleteTaskFactory) this.second).future;
                Assertions.checkNotNull(cachedFuture);
                return cachedFuture;
            }
        }
        // A first call or any other input starts a new load and replaces the cache, so alternating
        // two inputs reloads every time.
        ListenableFuture future = ((DataLoader) this.first).load(bytes);
        this.second = new DeleteTaskFactory(bytes, future);
        return future;
    }

    public int captureBurst2(ArrayList requests, OrderedExecutor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        // Returns the sequence id from captureBurst; the callback is wrapped with the executor,
        // and the thread config's handler is the one passed for callbacks.
        return ((CameraCaptureSession) this.first).captureBurst(requests, new CaptureCallbackBridge(executor, captureCallback), ((CameraThreadConfig) this.second).handler);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public byte[] serialize(TextRecord record) {
        // Needs a holder from the int constructor's default branch; reset clears the buffer so the
        // result holds only this record.
        DataOutputStream dataOutputStream = (DataOutputStream) this.second;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.first;
        byteArrayOutputStream.reset();
        try {
            // Layout is label bytes, a 0 byte, text bytes, a 0 byte, value and sequence as 8-byte
            // big-endian longs, then the raw data; writeBytes keeps only the low 8 bits of each
            // char.
            dataOutputStream.writeBytes(record.label);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeBytes(record.text);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(record.value);
            dataOutputStream.writeLong(record.sequence);
            dataOutputStream.write(record.data);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Writes to a ByteArrayOutputStream do not throw, so the checked exception is wrapped
            // instead of declared.
            throw new RuntimeException(e);
        }
    }

    // Takes a value from the least recently used group, dropping groups that are empty.
    public Object removeLast() {
        GroupEntry head = (GroupEntry) this.first;
        // Walks from the least recently used group toward the head, which ends the loop when
        // reached again.
        for (GroupEntry entry = head.prev; !entry.equals(head); entry = entry.prev) {
            ArrayList values = entry.values;
            // Takes the group's last-added value; an empty or unset list gives null.
            Object removed = (values != null ? values.size() : 0) > 0 ? entry.values.remove(values.size() - 1) : null;
            if (removed != null) {
                return removed;
            }
            // An empty group is unlinked, dropped from the map and its key recycled, then the walk
            // moves to the next more recent group. Example: with A at the front holding one value
            // and B at the tail empty, B is removed and A's value returned; if every group is
            // empty, all are removed and null is returned.
            GroupEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            ((HashMap) this.second).remove(entry.key);
            ((PoolKey) entry.key).recycle();
        }
        return null;
    }

    // Moves the key's group to the front and takes its last value.
    public Object takeFromBucket(PoolKey key) {
        GroupEntry entry;
        HashMap hashMap = (HashMap) this.second;
        GroupEntry existing = (GroupEntry) hashMap.get(key);
        if (existing == null) {
            entry = new GroupEntry(key);
            hashMap.put(key, entry);
        } else {
            // The existing group already holds its own key, so the lookup key is recycled rather
            // than stored.
            key.recycle();
            entry = existing;
        }
        // Unlinks the entry and reinserts it right after the head, marking it most recently used
        // even if it has no value to give.
        GroupEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        entry.next = ((GroupEntry) this.first).next;
        entry.prev = (GroupEntry) this.first;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        // Null when the group is empty; a group created here stays linked and mapped anyway.
        Object removed = (values != null ? values.size() : 0) > 0 ? entry.values.remove(values.size() - 1) : null;
        return removed;
    }

    public ListenableFuture loadUri(Uri uri) {
        DeleteTaskFactory deleteTaskFactory = (DeleteTaskFactory) this.second;
        if (deleteTaskFactory != null) {
            // Same one-entry cache as load but keyed by Uri equality; both share second, so a
            // bytes request and a Uri request evict each other.
            Object obj = deleteTaskFactory.uri;
            if (obj != null && ((Uri) obj).equals(uri)) {
                ListenableFuture cachedFuture = (ListenableFuture) ((DeleteTaskFactory) this.second).future;
                Assertions.checkNotNull(cachedFuture);
                return cachedFuture;
            }
        }
        DataLoader dataLoader = (DataLoader) this.first;
        ListeningExecutorService executor = dataLoader.executor;
        // The load runs as an IndexedTask on the loader's executor, and the future is cached
        // before being returned.
        ListenableFuture future = ((k0_2) executor).a(new IndexedTask(dataLoader, uri, 9));
        this.second = new DeleteTaskFactory(uri, future);
        return future;
    }

    public void dispatchFontResult(FontResult fontResult) {
        TaskExecutor executor = (TaskExecutor) this.second;
        KindDispatchListener kindDispatchListener = (KindDispatchListener) this.first;
        // Status 0 hands the typeface to the listener, and any other status is forwarded as is;
        // both run on the executor in second rather than on the caller's thread.
        int status = fontResult.status;
        if (status == 0) {
            Typeface typeface = fontResult.typeface;
            executor.execute(new IndexedRunnable(kindDispatchListener, typeface, 21));
            return;
        }
        executor.execute(new com.google.android.material.datepicker.k_2(status, 5, kindDispatchListener));
    }

    // Adds a value to the key's group; new groups are linked in at the tail.
    public void put2(PoolKey key, Object obj) {
        GroupEntry entry;
        HashMap hashMap = (HashMap) this.second;
        GroupEntry existing = (GroupEntry) hashMap.get(key);
        if (existing == null) {
            entry = new GroupEntry(key);
            entry.prev = entry;
            // A new group goes just before the head, at the tail, so removeLast reaches it first
            // until takeFromBucket moves it forward.
            entry.prev = ((GroupEntry) this.first).prev;
            entry.next = (GroupEntry) this.first;
            ((GroupEntry) this.first).prev = entry;
            entry.prev.next = entry;
            hashMap.put(key, entry);
        } else {
            // A duplicate lookup key is recycled; values are appended, so the next take returns
            // the one added last.
            key.recycle();
            entry = existing;
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(obj);
    }

    public int startRepeating(CaptureRequest captureRequest, OrderedExecutor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        // Same wrapping as captureBurst2, but the request repeats until the session stops it; the
        // result is the sequence id.
        return ((CameraCaptureSession) this.first).setRepeatingRequest(captureRequest, new CaptureCallbackBridge(executor, captureCallback), ((CameraThreadConfig) this.second).handler);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                // Joins the slots as "first, second"; both must be Strings or the cast fails.
                StringBuilder sb = new StringBuilder();
                sb.append((String) this.first);
                sb.append(", ");
                sb.append((String) this.second);
                return sb.toString();
            case 12:
                StringBuilder sb2 = new StringBuilder("GroupedLinkedMap( ");
                boolean hasEntries = false;
                GroupEntry head = (GroupEntry) this.first;
                // Lists groups from most to least recently used as {key:count} and trims the
                // trailing ", " only if a group was printed, giving for example "GroupedLinkedMap(
                // {a:2}, {b:0} )", or "GroupedLinkedMap(  )" when empty.
                for (GroupEntry entry = head.next; !entry.equals(head); entry = entry.next) {
                    hasEntries = true;
                    sb2.append('{');
                    sb2.append(entry.key);
                    sb2.append(':');
                    ArrayList values = entry.values;
                    sb2.append(values != null ? values.size() : 0);
                    sb2.append("}, ");
                }
                if (hasEntries) {
                    sb2.delete(sb2.length() - 2, sb2.length());
                }
                sb2.append(" )");
                return sb2.toString();
            case 14:
                // Appends each of the nine values of the entry in first, each followed by a space,
                // only when first is set.
                String text = "[ ";
                if (this.first != null) {
                    for (int i = 0; i < 9; i++) {
                        text = MiscUtils.newBuilderOf(text).append(((MatrixEntry) this.first).values[i]).append(" ").toString();
                    }
                }
                return MiscUtils.newBuilderPair(text, "] ").append((MatrixEntry) this.first).toString();
            default:
                return super.toString();
        }
    }

    /**
     * The finished session is removed before anything else, so the emptiness check below no longer
     * counts it.
     */
    @Override
    public void onSuccess(Object obj) {
        ((NavigationDrawer) this.second).pendingSessions.remove((SessionHandle) this.first);
        // The branch depends on the state's ordinal, so reordering the enum constants changes when
        // the camera closes. Ordinals 1 and 4 check at once, 5 logs then checks, 6 does so only
        // while the device is in error (errorCode nonzero), and all others return.
        int ordinal = ((NavigationDrawer) this.second).state.ordinal();
        if (ordinal != 1 && ordinal != 4) {
            if (ordinal != 5 && (ordinal != 6 || ((NavigationDrawer) this.second).errorCode == 0)) {
                return;
            }
            ((NavigationDrawer) this.second).log("Camera reopen required. Checking if the current camera can be closed safely.");
        }
        NavigationDrawer navigationDrawer = (NavigationDrawer) this.second;
        // Closes the device only once no sessions remain pending, then clears the field so a later
        // call finds nothing to close.
        if (navigationDrawer.pendingSessions.isEmpty() && navigationDrawer.cameraDevice != null) {
            navigationDrawer.log("closing camera");
            ((NavigationDrawer) this.second).cameraDevice.close();
            ((NavigationDrawer) this.second).cameraDevice = null;
        }
    }

    /**
     * Failures change nothing; only a success removes the session from the pending set.
     */
    @Override
    public void onFailure(Throwable throwable) {
    }
}

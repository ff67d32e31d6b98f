/*
 * Bundles unrelated helpers behind four untyped fields: store, buffer, cache and owner. The
 * constructor chooses what goes into them, and each method casts them back, so a method works only
 * on an instance built for its role. The roles span view binding for itinerary and event screens,
 * memoized camera sizes and weighted picks, a SQLite message table, de-duplication of network
 * requests by cache key, weak resource tracking, HTTP and work-database calls, bitmap subtitle
 * decoding and map label culling. Within a role, methods work on fields together, such as the
 * in-flight request map or the picker's expiry maps. On an instance built for another role, most
 * methods fail at a cast or a field access; the SQLite methods catch such errors.
 */
package app.dispatch;

import app.api.ApiResponse;
import app.cache.JournalFilters;
import app.cache.ResourceListener;
import app.cache.ResourceWrapper;
import app.cache.WeakResource;
import app.cache.key.ResourceKey;
import app.callback3.ItemCallbacks;
import app.camera.CardHelper;
import app.collect.ImmutableCollections;
import app.collect.ImmutableList;
import app.collect.Iterables;
import app.collect.UnmodifiableIterator;
import app.coroutine.Session;
import app.delegate.DelegatingCallback;
import app.expense3.Expense;
import app.guide.store.TripDbHelper;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.helpers2.TravelUtils;
import itinerary.DayActions;
import app.itinerary.ui.ActionClickListener;
import app.links.ImageUrls;
import app.map.labels.Cell;
import app.map.labels.LabelBox;
import app.map.labels.LabelItem;
import app.map.labels.MarkerShape;
import app.map.tiles.TileKey;
import app.map.ui.MapViewUtils;
import app.media.ByteStream;
import app.media.Constants;
import app.media.SubtitleConsumer;
import app.navigation.Navigator;
import app.network.FlightInfoFragment;
import app.network.NetworkDispatcher;
import app.network.NetworkRequest;
import app.network.RequestFinishedListener;
import app.placement.UrlBuilder;
import app.playback.metrics.HttpCalls;
import app.playback.metrics.TravelRequests;
import app.ranking.RankedItem;
import app.running.RunningState;
import app.schedule.SortKeyComparator;
import app.sqlite.SqlStatement;
import app.subtitle.ChunkInfo;
import app.subtitle.DecodeOptions;
import app.subtitle.SubtitleDecoder;
import app.subtitle.pgs.DvbState;
import app.tasks.SqlBuilder;
import app.tasks.StatementPool;
import app.text.Cue;
import app.threads.ItemBuilder;
import app.tracks.TrackList;
import app.transport.EventDetailFragment;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.visit2.Visit;
import app.work.RequestHeaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.v2_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.globus.cosmos.guides.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import resources.PlaybackHost;
import resources.ReferenceCleaner;

/**
 * Interface methods read fields set by a matching constructor; getViewType and onFailure read no
 * field at all.
 */
public final class CacheManager implements Callback, RequestFinishedListener, ItemCallbacks, SubtitleDecoder {
    /**
     * Its contents depend on how the instance was built. Examples: the subtitle input stream, the
     * expiry map keyed by item id, the label UrlBuilder, the cleaner executor, the booking row
     * view, the scratch list of column names, or the in-flight request map.
     */
    public Object store;
    /**
     * Its contents depend on the role. Examples: the inflated-data stream, the expiry map keyed by
     * group, the scratch Rect for placed items, the key-to-WeakResource map, the booking button,
     * or the scratch list of column values.
     */
    public Object buffer;
    /**
     * Its contents depend on the role. Examples: the subtitle state, a memo map for weighted picks
     * or camera sizes, the scratch Rect for label boxes, the ReferenceQueue, the title view, the
     * TripDbHelper, or the NetworkDispatcher that onRequestFinished stops on interrupt.
     */
    public Object cache;
    /**
     * Its contents depend on the role. Examples: the Random for weighted picks, the reusable
     * ContentValues, the booking URL set by bindItinerary, the lazily made Inflater, the request
     * BlockingQueue, the ResourceListener, the PlaybackHost, the EventDetailFragment, or the
     * String passed on by onResponse.
     */
    public Object owner;
    /** The map's gesture role, read by {@link app.gesture.GestureListener} kind 3. */
    public Object mapView;
    public Object scaleDetector;
    public Object mapPosition;

    /**
     * Stores the four values untouched. Each method then expects a specific type in each slot; for
     * example, getValue needs a JSONObject, a JSONObject and a Context in store, buffer and cache.
     */
    public CacheManager(Object store, Object buffer, Object cache, Object owner) {
        this.store = store;
        this.buffer = buffer;
        this.cache = cache;
        this.owner = owner;
    }

    /**
     * Requires store to hold a Session; the runnable is handed to Session.execute unchanged.
     */
    public void execute2(Runnable paramRunnable) {
        Session session = (Session) this.store;
        session.execute(paramRunnable);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    /**
     * Expects an instance built from a View and DayActions, where store is the optional row,
     * buffer the book button and cache its title. The visit's bookingUrl goes into owner before
     * any check, so owner is set even when the row ends up hidden.
     */
    public void bindItinerary(Visit paramVisit) {
        TextView textView = (TextView) this.buffer;
        View view = (View) this.store;
        this.owner = paramVisit.bookingUrl;
        // The row hides (8 is View.GONE) when the visit is offline, or when it has no booking URL
        // and is not optional. An optional visit with a blank URL keeps the row but hides the
        // button on the next lines; an included visit with a URL shows both.
        if (paramVisit.offline || (AppUtils.isBlank((String) this.owner) && !paramVisit.optional)) {
            view.setVisibility(8);
            return;
        }

        view.setVisibility(View.VISIBLE);
        textView.setVisibility(AppUtils.isBlank((String) this.owner) ? View.GONE : View.VISIBLE);
        ((TextView) this.cache).setText(paramVisit.optional
                ? R.string.button_text_itinerary_optional
                : R.string.button_text_itinerary_included);
        // The button label follows the same optional flag as the title: Book for optional visits,
        // Details for included ones.
        textView.setText(paramVisit.optional ? R.string.Book : R.string.Details);
    }

    @Override
    public boolean isEnabled() {
        // Passes the fragment in owner and a not-connected message resource to the connectivity
        // helper, and returns its verdict.
        return MapViewUtils.isConnectedOrShowLater(
                R.string.You_are_not_connected_to_the_Internet, (EventDetailFragment) this.owner);
    }

    @Override
    public boolean matches(Object paramActivityLabel) {
        // Returns false on every path. When the fragment is still usable, it first reschedules all
        // workers, disables the delete button and opens screen 821 on the fragment's activity.
        EventDetailFragment eventDetailFragment = (EventDetailFragment) this.owner;
        if (GuideUtilsKt.isFragmentUnavailable(eventDetailFragment))
            return false;

        TravelUtils.scheduleAllWorkers(false, null, null, eventDetailFragment.getContext());
        eventDetailFragment.deleteBtn.setEnabled(false);
        Navigator.openScreen(821, eventDetailFragment.getActivity());
        return false;
    }

    @Override
    public void refresh() {
        EventDetailFragment eventDetailFragment = (EventDetailFragment) this.owner;
        // Only disables the delete button of the fragment held in owner.
        eventDetailFragment.deleteBtn.setEnabled(false);
    }

    @Override
    public Object getValue() {
        // optInt yields 0 when a key is missing or not numeric, so a missing voyage_id or id
        // reaches the request as 0.
        int voyageId = ((JSONObject) this.store).optInt("voyage_id");
        int activityId = ((JSONObject) this.buffer).optInt("id");
        return TravelRequests.deleteActivity(voyageId, (Context) this.cache, activityId);
    }

    /**
     * Builds a role by kind. Kind 6 sets the subtitle parser's two streams and its state, with the
     * Inflater made later. Kind 16 sets the weighted picker's Random, its memo map and its two
     * expiry maps. Kind 18 sets up a weak-resource registry with a cleaner thread. Any other value
     * gets the label culling's UrlBuilder and two scratch Rects.
     */
    public CacheManager(int paramInt) {
        switch (paramInt) {
            case 6:
                this.store = new ByteStream();
                this.buffer = new ByteStream();
                this.cache = new DvbState();
                break;
            case 16:
                this.owner = new Random();
                this.cache = new HashMap<>();
                this.store = new HashMap<>();
                this.buffer = new HashMap<>();
                break;
            // Matches any kind not listed, whatever its place in the switch; a value of 18 still
            // selects the case below.
            default:
                this.store = new UrlBuilder(2);
                this.buffer = new Rect();
                this.cache = new Rect();
                break;
            case 18:
                // The single worker thread comes from the ItemBuilder(1) factory. The cleaner task
                // is submitted while this constructor is still running, so it receives this
                // instance before construction finishes.
                Executor executor =
                        Executors.newSingleThreadExecutor(new ItemBuilder(1));
                this.store = executor;
                this.buffer = new HashMap();
                this.cache = new ReferenceQueue<>();
                executor.execute(new ReferenceCleaner(this, 10));
                break;
        }
    }

    /**
     * Memoizes output sizes per format in the map held by cache. A miss reads the
     * StreamConfigurationMap held as the DelegatingCallback target in store, filters the sizes
     * through the CardHelper in buffer and stores the result. Each returned array is a clone, so
     * callers cannot change the cached copy.
     */
    public Size[] getOutputSizes2(int paramInt) {
        HashMap<Integer, Size[]> hashMap = (HashMap) this.cache;
        if (!hashMap.containsKey(paramInt)) {
            StreamConfigurationMap map = (StreamConfigurationMap) ((DelegatingCallback) store).target;
            Size[] arrayOfSize = map.getOutputSizes(paramInt);
            // A null or empty result is returned as is and not stored, so the next call for that
            // format queries the map again.
            if (arrayOfSize == null || arrayOfSize.length == 0) {
                int i = Build.VERSION.SDK_INT;
                return arrayOfSize;
            }
            arrayOfSize = ((CardHelper) this.buffer).filterSizes(arrayOfSize, paramInt);
            hashMap.put(paramInt, arrayOfSize);
            return arrayOfSize.clone();
        }
        if ((Size[]) hashMap.get(paramInt) == null)
            return null;
        return ((Size[]) hashMap.get(paramInt)).clone();
    }

    /**
     * Picks one item from the leading group after blocked entries are filtered out; fewer than two
     * candidates give the only one or null. The candidates are sorted by SortKeyComparator(5), and
     * the run sharing the first item's group is turned into a key of (id, weight) pairs. If that
     * run has one item and another group follows, that item wins outright. Otherwise one weighted
     * random pick per distinct key is remembered in the cache map, so repeated calls with the same
     * run return the same item.
     */
    public RankedItem pickWeightedItem(List<RankedItem> paramList) {
        HashMap<List<Pair<Object, Integer>>, Object> hashMap =
                (HashMap) this.cache;
        int k = 0;
        paramList = filterUnexpired(paramList);
        if (paramList.size() < 2)
            return (RankedItem) Iterables.firstOrDefault(paramList, null);

        Collections.sort(paramList, new SortKeyComparator(5));
        ArrayList<Pair<Object, Integer>> arrayList = new ArrayList();
        int j = ((RankedItem) paramList.get(0)).group;
        for (int i = 0; i < paramList.size(); i++) {
            RankedItem rankedItem = (RankedItem) paramList.get(i);
            if (j == rankedItem.group) {
                arrayList.add(new Pair(rankedItem.id, Integer.valueOf(rankedItem.weight)));
                continue;
            }
            if (arrayList.size() == 1)
                return (RankedItem) paramList.get(0);
            break;
        }
        // Lookup relies on the value equality of ArrayList and Pair: a new list with the same ids
        // and weights in the same order finds the earlier pick.
        RankedItem rankedItem1 = (RankedItem) hashMap.get(arrayList);
        if (rankedItem1 == null) {
            // After sorting, the run is a prefix of the list, so its first arrayList.size() items
            // are exactly the run's members.
            paramList = paramList.subList(0, arrayList.size());
            int m = 0;
            for (int i = 0; i < paramList.size(); i++)
                m += ((RankedItem) paramList.get(i)).weight;
            // Random.nextInt throws IllegalArgumentException unless the total weight is positive.
            // Example: weights 3 and 1 give m = 4. A target of 0, 1 or 2 stops on the first item
            // (cumulative 3), and a target of 3 stops on the second (cumulative 4).
            int target = ((Random) this.owner).nextInt(m);
            int cumulative = 0;
            // Weighted random choice among the items of the leading group
            for (j = k; ; j++) {
                // Reached only if the walk passes the end without the target falling below the
                // running sum; the last run item is then used.
                if (j >= paramList.size()) {
                    rankedItem1 = (RankedItem) Iterables.last(paramList);
                    break;
                }
                rankedItem1 = (RankedItem) paramList.get(j);
                cumulative += rankedItem1.weight;
                if (target < cumulative)
                    break;
            }
            hashMap.put(arrayList, rankedItem1);
        }
        return rankedItem1;
    }

    /**
     * Drops the items blocked right now. Expired entries are first purged from the id map in store
     * and the group map in buffer. An item is then kept only if neither its id nor its group is
     * still listed. Map values are elapsedRealtime deadlines, so an id mapped to now + 5000 hides
     * that item for five seconds. The result is a new list, and the input list is left as it was.
     */
    public ArrayList<RankedItem> filterUnexpired(List<RankedItem> paramList) {
        long l = SystemClock.elapsedRealtime();
        HashMap hashMap1 = (HashMap) this.store;
        removeExpired(l, hashMap1);
        HashMap hashMap2 = (HashMap) this.buffer;
        removeExpired(l, hashMap2);
        ArrayList<RankedItem> arrayList = new ArrayList();
        for (int i = 0; i < paramList.size(); i++) {
            RankedItem rankedItem = paramList.get(i);
            if (!hashMap1.containsKey(rankedItem.id) && !hashMap2.containsKey(rankedItem.group))
                arrayList.add(rankedItem);
        }
        return arrayList;
    }

    /**
     * Collects expired keys first and removes them in a second pass, because removing from the map
     * while iterating its entry set would throw ConcurrentModificationException. A deadline equal
     * to paramLong counts as expired.
     */
    public static void removeExpired(long paramLong, HashMap<?, Long> paramHashMap) {
        ArrayList<Object> arrayList = new ArrayList();
        for (Map.Entry<?, Long> entry : paramHashMap.entrySet()) {
            if ((Long) entry.getValue() <= paramLong)
                arrayList.add(entry.getKey());
        }
        // paramLong is reused as the list index once the time threshold is no longer needed.
        for (paramLong = 0L; paramLong < arrayList.size(); paramLong++)
            paramHashMap.remove(arrayList.get((int) paramLong));
    }

    /**
     * Wires the booking row views used by bindItinerary. The click listener receives this
     * instance, the DayActions and kind 0. owner stays null until bindItinerary stores the booking
     * URL.
     */
    public CacheManager(View paramView, DayActions paramDayActions) {
        this.store = paramView.findViewById(R.id.is_optional_ll);
        TextView textView = (TextView) paramView.findViewById(R.id.book_optional_btn);
        this.buffer = textView;
        textView.setOnClickListener(new ActionClickListener(this, paramDayActions, 0));
        this.cache = (TextView) paramView.findViewById(R.id.book_optional_title_TV);
    }

    /**
     * Reads every row of T_MESSAGE with its five columns and returns the Cursor still open. Any
     * failure, including a null cache after closeDatabase or a failed open, yields null instead.
     */
    public Cursor queryMessages() {
        try {
            SQLiteDatabase sqLiteDatabase = ((TripDbHelper) this.cache).getWritableDatabase();
            String[] arrayOfString = new String[] {"ZNOTIFICATION_ID", "ZBROADCAST_MODE", "ZTITLE", "ZBUNDLE", "ZRAWDATA"};
            return sqLiteDatabase.query("T_MESSAGE", arrayOfString,  null, null, null, null, null);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Stores one message unless the title, bundle and raw data are all blank. Column names go into
     * the list in store and values into the list in buffer, in matching order. paramInt1 maps to
     * ZNOTIFICATION_ID and paramInt2 to ZBROADCAST_MODE; paramString1, paramString2 and
     * paramString3 map to ZTITLE, ZBUNDLE and ZRAWDATA.
     */
    public void saveMessage(String paramString1, int paramInt1, String paramString2, String paramString3, int paramInt2) {
        ArrayList<String> arrayList1 = (ArrayList) this.buffer;
        ArrayList<String> arrayList2 = (ArrayList) this.store;
        if (AppUtils.isBlank(paramString1) && AppUtils.isBlank(paramString2) && AppUtils.isBlank(paramString3))
            return;
        try {
            arrayList2.clear();
            arrayList1.clear();
            arrayList2.add("ZNOTIFICATION_ID");
            arrayList2.add("ZBROADCAST_MODE");
            arrayList2.add("ZTITLE");
            arrayList2.add("ZBUNDLE");
            arrayList2.add("ZRAWDATA");
            StringBuilder stringBuilder = new StringBuilder();
            // Each int is appended to a fresh builder, so both numbers are inserted as their
            // decimal text; 42 becomes the text 42.
            stringBuilder.append(paramInt1);
            stringBuilder.append("");
            arrayList1.add(stringBuilder.toString());
            stringBuilder = new StringBuilder();
            stringBuilder.append(paramInt2);
            stringBuilder.append("");
            arrayList1.add(stringBuilder.toString());
            arrayList1.add(paramString1);
            arrayList1.add(paramString2);
            arrayList1.add(paramString3);
            insertMessage(arrayList2, arrayList1);
        } catch (Exception exception) {
        } finally {
            // Both scratch lists are emptied in every outcome, so no values carry into the next
            // call sharing them; any earlier exception has already been swallowed.
            arrayList2.clear();
            arrayList1.clear();
        }
    }

    /**
     * Pairs names and values by index into the reusable ContentValues in owner, which is cleared
     * first so columns from an earlier insert do not linger. A value list shorter than the name
     * list, a closed helper or an insert error ends quietly, and the -1 failure result of
     * SQLiteDatabase.insert is ignored.
     */
    public void insertMessage(ArrayList<String> paramArrayList1, ArrayList<String> paramArrayList2) {
        try {
            ((ContentValues) this.owner).clear();
            for (int i = 0; paramArrayList1.size() > i; i++)
                ((ContentValues) this.owner).put(paramArrayList1.get(i), paramArrayList2.get(i));
            ((TripDbHelper) this.cache).getWritableDatabase().insert("T_MESSAGE", null, (ContentValues) this.owner);
        } catch (Exception exception) {
        }
    }

    /**
     * With a blank bundle, rows are deleted by notification id through the clause built by
     * SqlBuilder.intClause. Otherwise only the bundle is used, passed as a bound argument, and
     * notificationId is ignored. Errors are swallowed.
     */
    public void deleteNotification(int notificationId, String bundle) {
        try {
            SQLiteDatabase sqLiteDatabase;
            if (AppUtils.isBlank(bundle)) {
                String str= SqlBuilder.intClause(notificationId, "ZNOTIFICATION_ID=");
                sqLiteDatabase = ((TripDbHelper) this.cache).getWritableDatabase();
                sqLiteDatabase.delete("T_MESSAGE", str, null);
            } else {
                sqLiteDatabase = ((TripDbHelper)cache).getWritableDatabase();
                sqLiteDatabase.delete("T_MESSAGE", "ZBUNDLE = ?", new String[] {bundle});
            }
        } catch (Exception exception) {
        }
    }

    /**
     * All fields stay null; they are public and can be assigned afterwards.
     */
    public CacheManager() {}

    /**
     * store always ends up an immutable collection: the result of asImmutable for a given list, or
     * the shared ImmutableList.EMPTY for null.
     */
    public CacheManager(ImmutableList paramImmutableList, LifecycleHelper paramLifecycleHelper, ResultCallback paramResultCallback, DispatchHolder paramDispatchHolder) {
        ImmutableCollections immutable;
        if (paramImmutableList != null) {
            immutable = ImmutableCollections.asImmutable(paramImmutableList);
        } else {
            UnmodifiableIterator emptyIterator = ImmutableCollections.EMPTY_ITERATOR;
            immutable = ImmutableList.EMPTY;
        }
        this.store = immutable;
        this.buffer = paramLifecycleHelper;
        this.cache = paramResultCallback;
        this.owner = paramDispatchHolder;
    }

    /**
     * Sets up message storage: the scratch name and value lists, a reusable ContentValues and the
     * TripDbHelper. If creating the helper throws, the file at dataParentDir + /rh + paramString
     * is deleted and creation is retried once; for a name trip, the path ends in /rhtrip, with no
     * separator before the name. A second failure leaves cache null, and the message methods then
     * fail quietly.
     */
    public CacheManager(Context paramContext, String paramString) {
        this.store = new ArrayList();
        this.buffer = new ArrayList();
        this.owner = new ContentValues();
        try {
            this.cache = new TripDbHelper(paramContext, paramString);
        } catch (Exception exception) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StoragePaths.getInstance(paramContext).dataParentDir);
                stringBuilder.append("/rh");
                stringBuilder.append(paramString);
                File file = new File(stringBuilder.toString());
                file.delete();
                this.cache = new TripDbHelper(paramContext, paramString);
            } catch (Exception exception1) {
            }
        }
    }

    /**
     * Closes the database and then the helper, nulls cache so this block runs once, and asks
     * SQLite to release memory; the ContentValues is then cleared and dropped. A second call does
     * nothing, and message methods used afterwards fail quietly.
     */
    public void closeDatabase() {
        try {
            if (this.cache != null) {
                ((TripDbHelper) this.cache).getWritableDatabase().close();
                ((TripDbHelper) this.cache).close();
                this.cache = null;
                SQLiteDatabase.releaseMemory();
            }
            ContentValues contentValues = (ContentValues) this.owner;
            if (contentValues != null) {
                contentValues.clear();
                this.owner = null;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Returns true when the request must wait: its cache key is already in the store map, so the
     * request joins that key's waiting list. Otherwise the key is claimed with a null list, this
     * instance becomes the request's completion listener, and false tells the caller to send it.
     * Shares this instance's lock with onRequestFinished.
     */
    public synchronized boolean addToInFlight(NetworkRequest paramNetworkRequest) {
        String str = paramNetworkRequest.getCacheKey();
        boolean bool = ((HashMap<String, List<NetworkRequest>>) this.store).containsKey(str);
        boolean bool1 = true;
        if (bool) {
            List<NetworkRequest> list = ((HashMap<String, List<NetworkRequest>>) this.store).get(str);
            List<NetworkRequest> arrayList = list;
            // A null value only marks a key as in flight with no waiters yet, so the first waiter
            // creates the list.
            if (list == null)
                arrayList = new ArrayList();
            paramNetworkRequest.addMarker("waiting-for-response");
            arrayList.add(paramNetworkRequest);
            ((HashMap<String, List<NetworkRequest>>) this.store).put(str, arrayList);
            if (FlightInfoFragment.DEBUG)
                FlightInfoFragment.log("Request for cacheKey=%s is in flight, putting on hold.",
                        new Object[] { str });
            return bool1;
        }
        ((HashMap<String, List<NetworkRequest>>) this.store).put(str, null);
        paramNetworkRequest.setNetworkRequestCompleteListener(this);
        if (FlightInfoFragment.DEBUG)
            FlightInfoFragment.log("new request, sending to network %s",
                    new Object[] { str });
        bool1 = false;
        return bool1;
    }

    /**
     * Sends the next waiter for the finished key to the network. Example: requests A, B and C
     * share one key, A is sent, and B and C wait. When A finishes, B is queued and [C] is put
     * back. When B finishes, C is queued and an empty list is put back. When C finishes, the empty
     * list is removed and the key is free.
     */
    public synchronized void onRequestFinished(NetworkRequest paramNetworkRequest) {
        String str = paramNetworkRequest.getCacheKey();
        List<NetworkRequest> list = ((HashMap<String, List<NetworkRequest>>) this.store).remove(str);
        if (list != null && !list.isEmpty()) {
            if (FlightInfoFragment.DEBUG)
                FlightInfoFragment.logVerbose(
                        "%d waiting requests for cacheKey=%s; resend to network",
                        new Object[] { Integer.valueOf(list.size()), str });
            // The remaining list is put back even when empty, so the key stays marked in flight
            // until the resent request also finishes.
            NetworkRequest networkRequest = list.remove(0);
            ((HashMap<String, List<NetworkRequest>>) this.store).put(str, list);
            // The resent request reports back here too, which drives the next step of the chain.
            networkRequest.setNetworkRequestCompleteListener(this);
            NetworkDispatcher networkDispatcher = (NetworkDispatcher) this.cache;
            // Without a dispatcher in cache or a queue in owner, nothing is enqueued.
            if (networkDispatcher == null)
                return;
            BlockingQueue<NetworkRequest> blockingQueue = (BlockingQueue<NetworkRequest>) this.owner;
            if (blockingQueue == null)
                return;
            try {
                blockingQueue.put(networkRequest);
            } catch (InterruptedException interruptedException) {
                FlightInfoFragment.log("Couldn't add request to queue. %s", new Object[] { interruptedException.toString() });
                // Restores the interrupt flag, then stops the dispatcher by setting quit and
                // interrupting its thread.
                Thread.currentThread().interrupt();
                NetworkDispatcher networkDispatcher1 = (NetworkDispatcher) this.cache;
                networkDispatcher1.quit = true;
                networkDispatcher1.interrupt();
            }
        }
    }

    /**
     * Keeps only the first TrackList; later calls return with no change. The check and the
     * assignment happen under the lock of the object in store. Registration with the
     * PlaybackHost's trackRegistry runs after that lock is released, and only if the HashSet in
     * buffer was empty at that moment.
     */
    public void attachCallback(TrackList paramTrackList) {
        boolean bool;
        synchronized (this.store) {
            if ((TrackList) this.cache != null)
                return;
            this.cache = paramTrackList;
            bool = ((HashSet) this.buffer).isEmpty();
        }
        if (bool)
            ((PlaybackHost) this.owner).trackRegistry
                    .register(paramTrackList);
    }

    /**
     * Records a WeakResource for the key, registered with the ReferenceQueue in cache. A replaced
     * entry loses its resource field and has its referent cleared.
     */
    public synchronized void putResource(ResourceKey paramResourceKey, ResourceWrapper paramResourceWrapper) {
        WeakResource weakResource =
                new WeakResource(paramResourceKey, paramResourceWrapper, (ReferenceQueue) this.cache);
        WeakResource previous =
                (WeakResource) ((HashMap<ResourceKey, WeakResource>) this.buffer).put(paramResourceKey, weakResource);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Removes the entry for the released key under this instance's lock. If the entry was
     * cacheable and still holds its resource, a new ResourceWrapper with flags true and false is
     * built around it and handed to the ResourceListener in owner. That hand-off runs outside the
     * lock, so other threads are not blocked while the listener works; in every other case the
     * resource is just dropped.
     */
    public void onResourceReleased(WeakResource paramWeakResource) {
        JournalFilters journalFilters;
        synchronized (this) {
            ((HashMap)this.buffer).remove(paramWeakResource.key);
            if (!paramWeakResource.isCacheable)
                return;
            journalFilters = paramWeakResource.resource;
            if (journalFilters == null)
                return;
        }
        ResourceWrapper wrapper = new ResourceWrapper(journalFilters, true, false, paramWeakResource.key, (ResourceListener) this.owner);
        ((ResourceListener)this.owner).onResourceAcquired(paramWeakResource.key, wrapper);
    }

    /**
     * Only a 403 while the RunningState in store is still running triggers work. The receipt URL
     * for the Expense in buffer is requested with GET and headers built from the Context in cache.
     * A successful body is passed, with the String in owner, to HttpCalls.queryWithCallback; other
     * status codes do nothing.
     */
    @Override
    public void onResponse(Call paramCall, Response response) {
        RunningState t = (RunningState) store;
        int i = response.code();
        // The response is closed right after reading the status code, since its body is never
        // read.
        response.close();
        if (i == 403 && t.isRunning()) {
            Expense expense = (Expense) this.buffer;
            int expenseId = expense.expenseId;
            int guideId = expense.guideId;
            Context context1 = (Context) this.cache;
            Context context = context1;
            // The format uses ImageUrls.locale and fills guideId first, then expenseId; guideId 7
            // with expenseId 42 puts 7 and then 42 into the path.
            ApiResponse apiResponse =
                    GuideHelpers.requestApi("GET",
                            String.format(ImageUrls.locale, "https://api.guides.example/v1/guides/%d/expenses/%d/receipt_presigned_url", new Object[] { Integer.valueOf(guideId), Integer.valueOf(expenseId) }),
                            RequestHeaders.build(context1), "", true, context);
            // Running is checked again because the blocking API call takes time, and the state may
            // change meanwhile.
            if (ApiResponse.isSuccess(apiResponse) && t.isRunning()) {
                HttpCalls.queryWithCallback((String)apiResponse.body, (String) this.owner, null);
            }
            return;
        }
    }

    /**
     * Network failures are ignored.
     */
    @Override
    public void onFailure(Call paramCall, IOException paramIOException) {}

    /**
     * Deletes through a pooled statement from the StatementPool in cache, run against the
     * WorkDatabase in store, with paramString bound at index 1. assertNotSuspendingTransaction
     * runs before anything else.
     */
    public void deleteWorkSpec(String paramString) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.store;
        workDatabase.assertNotSuspendingTransaction();
        StatementPool statementPool =  (StatementPool) this.cache;
        // The statement is bound before the transaction begins and returns to the pool in the outer
        // finally, even if beginning it throws.
        SqlStatement statement = statementPool.acquire();
        statement.bindString(1, paramString);
        try {
            workDatabase.beginTransaction();
            try {
                statement.executeUpdate();
                // The transaction is marked successful only when executeUpdate returns normally, and
                // it ends in every case.
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
        } finally {
            statementPool.release(statement);
        }
    }

    /**
     * Decodes one chunk of bitmap subtitle sections into cues. The bytes from offset to offset +
     * length become the input, optionally replaced by their inflated form. Each section has a
     * one-byte type and a two-byte length. Types 20, 21 and 22 fill the palette, the bitmap data
     * and the plane and position in the DvbState in cache; type 128 turns that state into at most
     * one Cue and resets it. All cues found go to the consumer in one ChunkInfo, whose list may be
     * empty.
     */
    @Override
    public void parse(byte[] bs, int offset, int length, DecodeOptions options, SubtitleConsumer output) {
        DvbState state = (DvbState) this.cache;
        ByteStream inflated = (ByteStream) this.buffer;
        ByteStream input = (ByteStream) this.store;
        // The limit is set to offset + length and reading starts at offset, so bytes outside the
        // slice are never read.
        input.setData(offset + length, bs);
        input.setPosition(offset);
        // The Inflater in owner is created on first use and reused by later calls.
        if ((Inflater) this.owner == null) {
            this.owner = new Inflater();
        }
        Inflater inflater = (Inflater) this.owner;
        int sdkInt = Constants.SDK_INT;
        // zlib-compressed payload starts with 0x78
        if (input.bytesLeft() > 0 && (input.data[input.position] & 0xff) == 120 && Constants.inflate(input, inflated, inflater)) {
            // After a successful inflate, the input switches to the inflated bytes, up to
            // inflated.limit.
            byte[] inflatedData = inflated.data;
            input.setData(inflated.limit, inflatedData);
        }
        // State is reset at the start of each chunk, so a display begun in an earlier chunk is not
        // completed here.
        state.planeWidth = 0;
        int[] colors = state.colors;
        ByteStream bitmapData = state.bitmapData;
        state.planeHeight = 0;
        state.bitmapX = 0;
        state.bitmapY = 0;
        state.bitmapWidth = 0;
        state.bitmapHeight = 0;
        bitmapData.reset(0);
        state.colorsSet = false;
        ArrayList list = new ArrayList<>();
        // Three bytes are needed for a section header; any shorter tail is left unread.
        while (input.bytesLeft() >= 3) {
            int inputLimit = input.limit;
            int sectionType = input.readUnsignedByte();
            int sectionLength = input.readUnsignedShort();
            int sectionEnd = input.position + sectionLength;
            Cue cue;
            // A section longer than the remaining data jumps to the limit, which ends the loop,
            // and yields no cue.
            if (sectionEnd > inputLimit) {
                input.setPosition(inputLimit);
                cue = null;
            } else {
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20:
                            {
                                // A palette must be 2 header bytes plus 5 bytes per entry. Length
                                // 12 gives 12 / 5 = 2 entries, while length 13 is skipped whole.
                                if (sectionLength % 5 != 2) {
                                    break;
                                }
                                input.skipBytes(2);
                                // Clearing first makes every index not listed fully transparent
                                // black.
                                Arrays.fill(colors, 0);
                                int entryCount = sectionLength / 5;
                                // Palette entries are YCrCb with alpha, converted to ARGB
                                for (int i = 0; i < entryCount; i++) {
                                    int index = input.readUnsignedByte();
                                    int luma = input.readUnsignedByte();
                                    int chromaRed = input.readUnsignedByte();
                                    int chromaBlue = input.readUnsignedByte();
                                    int alpha = input.readUnsignedByte();
                                    double y = luma;
                                    double cr = chromaRed - 128;
                                    double cb = chromaBlue - 128;
                                    // Example: luma 235 with both chroma bytes at 128 gives cr =
                                    // cb = 0, so red, green and blue are all 235. Channel values
                                    // outside 0 to 255 are clamped before being shifted into
                                    // place.
                                    colors[index] = Constants.constrain((int) (1.402 * cr + y), 0, 255) << 16 | alpha << 24
                                            | Constants.constrain((int) (y - 0.34414 * cb - cr * 0.71414), 0, 255) << 8
                                            | Constants.constrain((int) (cb * 1.772 + y), 0, 255);
                                }
                                state.colorsSet = true;
                                break;
                            }
                        case 21:
                            {
                                // For object sections, bit 0x80 of the fourth byte marks the first
                                // fragment. That fragment carries a 24-bit total length (which
                                // counts the 4 size bytes), the width and the height before its
                                // data; later fragments only append data.
                                if (sectionLength < 4) {
                                    break;
                                }
                                input.skipBytes(3);
                                boolean isFirstFragment = (0x80 & input.readUnsignedByte()) != 0;
                                int remaining = sectionLength - 4;
                                if (isFirstFragment) {
                                    if (remaining < 7) {
                                        break;
                                    }
                                    int totalLength = input.readUnsignedInt24();
                                    if (totalLength < 4) {
                                        break;
                                    }
                                    state.bitmapWidth = input.readUnsignedShort();
                                    state.bitmapHeight = input.readUnsignedShort();
                                    // The 4 bytes of width and height are counted in the total, so
                                    // a total of 1004 reserves 1000 bytes of run-length data.
                                    totalLength -= 4;
                                    bitmapData.reset(totalLength);
                                    // Four section header bytes plus seven first-fragment bytes
                                    // are consumed, which leaves sectionLength - 11 bytes of data.
                                    remaining = sectionLength - 11;
                                }
                                int position = bitmapData.position;
                                int dataLimit = bitmapData.limit;
                                if (position < dataLimit && remaining > 0) {
                                    // Copies no more than the space left in bitmapData, so bytes
                                    // beyond the reserved total are ignored. With a total of 1004,
                                    // a first fragment of length 511 copies 500 bytes.
                                    int min = Math.min(remaining, dataLimit - position);
                                    input.readBytes(position, min, bitmapData.data);
                                    bitmapData.setPosition(position + min);
                                }
                                break;
                            }
                        case 22:
                            // Needs 19 bytes: plane width and height, 11 skipped bytes, then
                            // bitmap x and y.
                            if (sectionLength < 19) {
                                break;
                            }
                            state.planeWidth = input.readUnsignedShort();
                            state.planeHeight = input.readUnsignedShort();
                            input.skipBytes(11);
                            state.bitmapX = input.readUnsignedShort();
                            state.bitmapY = input.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                    cue = null;
                } else {
                    int dataLimit;
                    // A cue is built only when the plane and bitmap sizes are non-zero, the data
                    // buffer was sized and filled exactly to its limit, and a palette arrived; any
                    // missing piece drops this display.
                    if (state.planeWidth != 0 && state.planeHeight != 0 && state.bitmapWidth != 0 && state.bitmapHeight != 0
                            && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && state.colorsSet) {
                        bitmapData.setPosition(0);
                        int pixelCount = state.bitmapWidth * state.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixel = 0;
                        // Run-length decoding of palette indices
                        while (pixel < pixelCount) {
                            // A non-zero byte is one pixel in that palette colour. A zero byte
                            // starts an escape. If the flag byte is 0, a line ends and the pixel
                            // index does not move. Otherwise bits 0x3f give the run length, bit
                            // 0x40 widens it with the next byte, and bit 0x80 takes the colour
                            // index from a further byte instead of using index 0.
                            int colorIndex = bitmapData.readUnsignedByte();
                            int next;
                            if (colorIndex != 0) {
                                next = pixel + 1;
                                pixels[pixel] = colors[colorIndex];
                            } else {
                                int runFlags = bitmapData.readUnsignedByte();
                                if (runFlags == 0) {
                                    continue;
                                }
                                // Example: 00 05 paints 5 pixels with colour 0, 00 85 03 paints 5
                                // pixels with colour 3, and 00 41 00 paints 256 pixels with colour
                                // 0.
                                int runLength = (runFlags & 0x40) == 0
                                        ? runFlags & 0x3f
                                        : (runFlags & 0x3f) << 8 | bitmapData.readUnsignedByte();
                                int runColor = (runFlags & 0x80) == 0 ? colors[0] : colors[bitmapData.readUnsignedByte()];
                                next = runLength + pixel;
                                Arrays.fill(pixels, pixel, next, runColor);
                            }
                            pixel = next;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = state.bitmapX;
                        float planeWidth = state.planeWidth;
                        float bitmapY = state.bitmapY;
                        float planeHeight = state.planeHeight;
                        // Position and size are given as fractions of the plane. A 960 x 120
                        // bitmap at (480, 900) on a 1920 x 1080 plane gives x 0.25, y about 0.833,
                        // width 0.5 and height about 0.111.
                        float widthFraction = state.bitmapWidth / planeWidth;
                        float heightFraction = state.bitmapHeight / planeHeight;
                        cue = new Cue(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE,
                                -3.4028235E38F, widthFraction, heightFraction, false, -16777216, Integer.MIN_VALUE, 0.0F);
                    } else {
                        cue = null;
                    }
                    // State is reset after every end section, whether or not a cue was built, so
                    // the next display starts empty.
                    state.planeWidth = 0;
                    state.planeHeight = 0;
                    state.bitmapX = 0;
                    state.bitmapY = 0;
                    state.bitmapWidth = 0;
                    state.bitmapHeight = 0;
                    bitmapData.reset(0);
                    state.colorsSet = false;
                }
                // Jumping to the section end skips any bytes a handler did not read, including
                // whole sections rejected for a bad length.
                input.setPosition(sectionEnd);
            }
            if (cue != null) {
                list.add(cue);
            }
        }
        output.accept(new ChunkInfo(list, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Culls label boxes by setting their array slots to null, in three passes. The first removes
     * boxes overlapping any placed item, and the second removes boxes crossing into a neighbouring
     * tile that is already rendered. The third removes boxes overlapping markers of the current
     * cell. A box spans x to x + width and y - height to y. The scratch Rects in buffer, cache and
     * the UrlBuilder are overwritten on each test, so calls on one instance must not overlap.
     */
    public void removeOverlappingLabels(LabelBox[] labelBoxes, ArrayList placedItems) {
        Rect itemRect = (Rect) this.buffer;
        int size = placedItems.size();
        int i1 = 0;
        while (i1 < size) {
            Object item = placedItems.get(i1);
            i1++;
            LabelItem labelItem = (LabelItem) item;
            int itemX = (int) labelItem.x;
            // Items get a 2-pixel margin on every side. An item at (100, 50) with width 30 and
            // height 10 covers left 98, top 38, right 132 and bottom 52.
            itemRect.left = itemX - 2;
            int itemY = (int) labelItem.y;
            itemRect.top = itemY - labelItem.height - 2;
            itemRect.right = itemX + labelItem.width + 2;
            itemRect.bottom = itemY + 2;
            for (int i = 0; i < labelBoxes.length; i++) {
                LabelBox labelBox = labelBoxes[i];
                if (labelBox != null) {
                    Rect boxRect = (Rect) this.cache;
                    double x = labelBox.x;
                    boxRect.left = (int) x;
                    double y = labelBox.y;
                    boxRect.top = (int) (y - labelBox.height);
                    boxRect.right = (int) (x + labelBox.width);
                    boxRect.bottom = (int) y;
                    // Rect.intersects needs a real overlap, so boxes that only share an edge stay.
                    if (Rect.intersects(boxRect, itemRect)) {
                        labelBoxes[i] = null;
                    }
                }
            }
        }
        UrlBuilder placement = (UrlBuilder) this.store;
        Rect markerRect = (Rect) placement.markerRect;
        TileKey tileKey = (TileKey) placement.tileKey;
        long tileX = tileKey.x;
        long tileY = tileKey.y;
        byte zoom = tileKey.zoom;
        long rightX = tileX + 1L;
        long topY = tileY - 1L;
        long bottomY = tileY + 1L;
        // Neighbours are looked up by TileKey.index at the same zoom, one tile left, right, above
        // and below; a missing cell counts as not rendered.
        SparseArray cells = (SparseArray) placement.cells;
        // Labels may not cross into neighbouring tiles that are already drawn
        Cell leftCell = (Cell) cells.get(TileKey.index(zoom, tileX - 1L, tileY));
        boolean bottomDrawn = true;
        boolean leftDrawn = leftCell != null && leftCell.rendered;
        Cell rightCell = (Cell) cells.get(TileKey.index(zoom, rightX, tileY));
        boolean rightDrawn = rightCell != null && rightCell.rendered;
        Cell topCell = (Cell) cells.get(TileKey.index(zoom, tileX, topY));
        boolean topDrawn = topCell != null && topCell.rendered;
        Cell bottomCell = (Cell) cells.get(TileKey.index(zoom, tileX, bottomY));
        if (bottomCell == null || !bottomCell.rendered) {
            bottomDrawn = false;
        }
        // Tile coordinates run from 0 to 256. A box is dropped only when the neighbour on the
        // crossed side is rendered: top above 0, bottom at 256 or more, left below 0, or right
        // beyond 256. A box at y 10 with height 20 reaches -10 and goes if the tile above is
        // drawn.
        for (int i = 0; i < labelBoxes.length; i++) {
            LabelBox labelBox = labelBoxes[i];
            if (labelBox != null) {
                double x = labelBox.x;
                double y = labelBox.y;
                if (topDrawn && y - labelBox.height < 0.0) {
                    labelBoxes[i] = null;
                } else if (bottomDrawn && y >= 256.0) {
                    labelBoxes[i] = null;
                } else if (leftDrawn && x < 0.0) {
                    labelBoxes[i] = null;
                } else if (rightDrawn && x + labelBox.width > 256.0) {
                    labelBoxes[i] = null;
                }
            }
        }
        // Marker rects use the same 2-pixel margin, extended by label.d above and label.e to the
        // right of the marker point.
        Cell cell = (Cell) placement.cell;
        if (cell != null) {
            ArrayList markers = cell.markers;
            if (markers != null) {
                for (int i = 0; i < markers.size(); i++) {
                    MarkerShape marker = (MarkerShape) markers.get(i);
                    double markerX = marker.x;
                    markerRect.left = (int) markerX - 2;
                    double markerY = marker.y;
                    v2_2 label = marker.label;
                    markerRect.top = (int) (markerY - label.d) - 2;
                    double right = markerX + label.e;
                    double margin = 2;
                    markerRect.right = (int) (right + margin);
                    markerRect.bottom = (int) (markerY + margin);
                    for (int j = 0; j < labelBoxes.length; j++) {
                        LabelBox labelBox = labelBoxes[j];
                        if (labelBox != null) {
                            Rect boxRect = (Rect) placement.boxRect;
                            double x = labelBox.x;
                            boxRect.left = (int) x;
                            double y = labelBox.y;
                            boxRect.top = (int) (y - labelBox.height);
                            boxRect.right = (int) (x + labelBox.width);
                            boxRect.bottom = (int) y;
                            if (Rect.intersects(boxRect, markerRect)) {
                                labelBoxes[j] = null;
                            }
                        }
                    }
                }
            }
        }
    }
}

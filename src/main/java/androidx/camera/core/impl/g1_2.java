package androidx.camera.core.impl;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;


import com.globus.cosmos.guides.R;

import java.util.ArrayList;

import app.calendar.PickerLoadTask;
import app.concurrent.AppExecutors;
import app.factory.ListViewModelFactory;
import app.guide.nav.NavigatorBase;
import app.guide.store.BaseDao;
import app.loader.ActiveObserver;
import app.guide.utils.GuideUtilsKt;
import model.TimedFlag;

/**
 * One short name, three unrelated jobs, each with only the members its callers use:
 * <ul>
 * <li>the trip day picker of a view (ItineraryDateFragment, AddToItineraryDialog): b is the
 * selected index, c is set once both pickers exist, d holds the trip dates, e and f are the end
 * and start pickers, i is the activity's day-selection view model; v posts the chosen day;</li>
 * <li>an asynchronous media codec adapter (ResourceHolder): x configures and starts the codec,
 * release frees it and its threads;</li>
 * <li>the sequence numbers of a media session controller's pending results (C).</li>
 * </ul>
 */
public final class g1_2 {

    public int b;
    public boolean c;
    public Object d;
    public Object e;
    public Object f;
    public Object i;

    public g1_2(boolean white, boolean alternate, View view, BaseDao zone, Activity activity) {
        d = new ArrayList();
        i = GuideUtilsKt.obtainActivityViewModel(ListViewModelFactory.class, activity);
        AppExecutors.runDisk(new PickerLoadTask(this, view.getContext(), alternate, zone, view,
                view.findViewById(R.id.previousITV), view.findViewById(R.id.nextITV),
                (TextView) view.findViewById(R.id.dayNumberTV), white, (TextView) view.findViewById(R.id.dayNameTV)));
    }

    /** The date of the selected day, null for a template trip (numbered days only). */
    public static Object w(g1_2 state) {
        ArrayList dates = (ArrayList) state.d;
        int index = state.e == null ? -1 : ((NavigatorBase) state.e).index;
        return dates != null && index > -1 && index < dates.size() ? dates.get(index) : null;
    }

    /** Posts day number, date and whether the view reloads (true) or the move is saved (false). */
    public static void v(g1_2 state, int dayNumber, Object date, boolean reload) {
        if (state.i == null) {
            return;
        }
        TimedFlag flag = new TimedFlag();
        flag.count = dayNumber;
        flag.expiresAt = (java.time.OffsetDateTime) date;
        flag.enabled = reload;
        ((ActiveObserver) ((ListViewModelFactory) state.i).getRepository(true)).setData(flag);
    }

    // ---- media codec adapter ----

    public MediaCodec codec;
    public HandlerThread callbackThread;
    public codec.CodecCallbackHandler enqueuer;

    public g1_2(MediaCodec codec, HandlerThread callbackThread, codec.CodecCallbackHandler enqueuer, device.CodecOptions options) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
    }

    public static void x(g1_2 adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        if (!adapter.callbackThread.isAlive()) {
            adapter.callbackThread.start();
        }
        adapter.codec.configure(format, surface, crypto, flags);
        if (!adapter.enqueuer.thread.isAlive()) {
            adapter.enqueuer.thread.start();
        }
        adapter.codec.start();
    }

    public void release() {
        if (codec != null) {
            codec.release();
        }
        if (callbackThread != null) {
            callbackThread.quit();
        }
        if (enqueuer != null) {
            enqueuer.thread.quit();
        }
    }

    // ---- sequenced results of a session controller ----

    public int sequence;

    public g1_2() {
    }

    public synchronized int C() {
        return sequence++;
    }
}

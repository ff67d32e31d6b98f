package network;

import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/** Reports a change of network type to the tracker it holds weakly. */
public class NetworkTypeListener {
    public WeakReference trackerRef;
    public TelephonyManager typeProvider;
}

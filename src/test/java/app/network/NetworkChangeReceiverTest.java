/*
 * Checks that NetworkChangeReceiver resets the RPC channel on connectivity broadcasts only when
 * the network is up and was not up before. The receiver gets a NetworkMonitor built around a stub
 * channel that counts resetConnection calls. The test then sends the same CONNECTIVITY_ACTION
 * intent while switching the shadow ConnectivityManager's active network between connected and
 * disconnected.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.firestore.remote.g_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import rpc.CallConfig;
import rpc.ChannelState;
import rpc.MethodInfo;
import rpc.RpcCall;
import rpc.RpcChannel;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    /**
     * Only resetConnection has an effect. The other overrides return this, null or true, so the
     * monitor can hold the stub without a real transport.
     */
    static final class CountingChannel extends RpcChannel {
        int resets;
        @Override public RpcCall newCall(MethodInfo method, CallConfig options) { return null; }
        @Override public boolean awaitTermination(long timeoutMillis) { return true; }
        @Override public void resetConnection() { resets++; }
        @Override public ChannelState getState() { return null; }
        @Override public void notifyWhenStateChanged(ChannelState source, g_2 callback) { }
        @Override public RpcChannel shutdown() { return this; }
        @Override public RpcChannel shutdownNow() { return this; }
    }

    @Test
    public void resetsTheChannelOnlyWhenTheNetworkComesBack() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        CountingChannel channel = new CountingChannel();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(new NetworkMonitor(channel, null));
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver.onReceive(context, intent);
        receiver.onReceive(context, intent);
        // Robolectric's default active network counts as connected. The first broadcast resets;
        // the repeat with no change in state does not, so the count stays at 1.
        assertEquals(1, channel.resets);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        receiver.onReceive(context, intent);
        // Losing the network does not reset.
        assertEquals(1, channel.resets);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, intent);
        // Coming back from disconnected resets once more, for 2 in total.
        assertEquals(2, channel.resets);
    }
}

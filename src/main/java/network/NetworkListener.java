package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;

import app.chat3.ChatDialogFragment;
import app.chat4.ConversationDialog;
import chat.ChatListFragment;

/**
 * The default-network callback of the chat screens, picked by kind: 3 the chat thread
 * (ChatDialogFragment), 5 the conversation (ConversationDialog), 6 the chat list
 * (ChatListFragment). Each change is handed to the screen's main-thread handler.
 */
public class NetworkListener extends ConnectivityManager.NetworkCallback {
    public final Object target;
    public final int kind;

    public NetworkListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        onChanged(true);
    }

    @Override
    public void onLost(Network network) {
        onChanged(false);
    }

    public void onChanged(boolean online) {
        switch (kind) {
            case 3: {
                ChatDialogFragment dialog = (ChatDialogFragment) target;
                dialog.hasConnection = online;
                post(dialog.handler, dialog.retryTask);
                return;
            }
            case 5: {
                ConversationDialog dialog = (ConversationDialog) target;
                dialog.isOnline = online;
                post(dialog.handler, dialog.scrollRunnable);
                return;
            }
            default: {
                ChatListFragment fragment = (ChatListFragment) target;
                post(fragment.handler, fragment.refreshRunnable);
            }
        }
    }

    static void post(Handler handler, Runnable runnable) {
        // Both are nulled when the screen is destroyed.
        if (handler != null && runnable != null) {
            handler.post(runnable);
        }
    }
}

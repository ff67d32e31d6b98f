package app.chat.contacts;

import chat.ChatListFragment;
import chat.ChatListRunnable;

/**
 * Runs once the contacts list has taken a new list: action 0 scrolls back to the top, as
 * ChatListRunnable does for the chat list.
 */
public class ScrollUpdateTask implements Runnable {
    public final ChatListFragment fragment;
    public final int action;

    public ScrollUpdateTask(ChatListFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        new ChatListRunnable(fragment, action).run();
    }
}

/*
 * Runs deferred work on a ChatListFragment and skips it when GuideUtilsKt reports the fragment
 * unavailable. The two actions work as a pair through the fragment's atTop field.
 */
package chat;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.utils.GuideUtilsKt;

/**
 * Action 0 scrolls the list back to the top, any other action refreshes the chats.
 */
public final class ChatListRunnable implements Runnable {
    public final int action;
    public final ChatListFragment fragment;

    public ChatListRunnable(ChatListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    ChatListFragment listFragment = fragment;
                    if (!GuideUtilsKt.isFragmentUnavailable(listFragment)) {
                        RecyclerView listView = listFragment.listView;
                        // The list is moved only if the refresh recorded that it was at the top,
                        // so a user scrolled down is left in place.
                        if (listView != null && listFragment.atTop) {
                            listView.scrollToPosition(0);
                        }
                    }
                    return;
                }
            default:
                {
                    ChatListFragment listFragment = fragment;
                    // viewModel is null after onDestroy, so the rebuild is skipped then.
                    if (!GuideUtilsKt.isFragmentUnavailable(listFragment) && listFragment.viewModel != null) {
                        // The top position is saved before buildItems, so the scroll action can
                        // keep the list at the top once the new items arrive.
                        listFragment.atTop = listFragment.listView.getFirstVisiblePosition() == 0;
                        listFragment.viewModel.buildItems();
                    }
                    return;
                }
        }
    }
}

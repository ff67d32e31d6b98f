package androidx.recyclerview.widget;

import android.view.View;

import app.chat3.ChatDialogFragment;
import app.chat4.ConversationDialog;

/**
 * A scroll listener of a screen's list, whose job kind picks: 2 and 4 show the "go to bottom"
 * button of a chat while its list is scrolled away from the newest message. The lists of kinds 1
 * (places) and 3 (guides) have no work of their own.
 */
public final class z_2 extends RecyclerView.OnScrollListener {
    public final Object a;
    public final int b;

    public z_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View goToBottom;
        switch (b) {
            case 2:
                goToBottom = ((ChatDialogFragment) a).goToBottomParent;
                break;
            case 4:
                goToBottom = ((ConversationDialog) a).goToBottomParent;
                break;
            default:
                return;
        }
        if (goToBottom != null) {
            goToBottom.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
        }
    }
}

package app.delayed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import java.util.ArrayList;

import app.chat3.ChatDialogFragment;
import app.chat4.ConversationDialog;
import app.guide.loader.ScreenTask;
import app.guide.state.GuidePageState;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import journal.model2.ListSnapshot;
import poi.nearby.DelayedPageSwitch;
import poi.nearby.PoiNearbyFragment;

/**
 * Runs once a list handed to submitList is applied. Kind 10 (ScreenTask of a nearby POI pager):
 * the whole subject list follows the first page, and the pager then goes back to its position.
 * Kinds 5 (ChatDialogFragment) and 24 (ConversationDialog), through ChangeObserver: when the
 * user's own message came in, the list scrolls to its last row, as the go-to-bottom button does.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public DelayedTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                ScreenTask task = (ScreenTask) target;
                PoiNearbyFragment fragment = (PoiNearbyFragment) task.target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.adapter != null) {
                    fragment.adapter.submitList((ArrayList) value, new DelayedPageSwitch(task, 1));
                }
                return;
            }
            case 5: {
                ChatDialogFragment dialog = (ChatDialogFragment) ((ChangeObserver) target).target;
                if (((GuidePageState) value).isEncrypted && !GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    scrollToEnd(dialog.messageList, dialog.goToBottomParent);
                }
                return;
            }
            case 24: {
                ConversationDialog dialog = (ConversationDialog) ((ChangeObserver) target).target;
                if (((ListSnapshot) value).hasMore && !GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    scrollToEnd(dialog.recyclerView, dialog.goToBottomParent);
                }
                return;
            }
            default:
                return;
        }
    }

    private static void scrollToEnd(RecyclerView list, View goToBottom) {
        if (list == null || list.getAdapter() == null) {
            return;
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        if (goToBottom != null) {
            goToBottom.setVisibility(View.GONE);
        }
    }
}

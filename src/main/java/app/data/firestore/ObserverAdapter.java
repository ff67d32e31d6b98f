/*
 * Bridges LiveData updates to GuideViewModel by asking it to rebuild its messages whenever an
 * observed source changes. A single class serves several sources, and kind picks how the update is
 * handled.
 */
package app.data.firestore;

import androidx.lifecycle.Observer;
import app.chat.Conversation;
import app.chat.VoyageGroup;
import app.chat2.ChatUser;
import journal.model2.ItemCache;
import journal.model2.ResultPage;

/**
 * View model observer adapter.
 */
public final class ObserverAdapter implements Observer
{
    //Observer target
    public final GuideViewModel target;

    /**
     * Selects the handling in onChanged: 0 for the user map, 1 for a VoyageGroup, and any other
     * value for a ResultPage.
     */
    public final int kind;

    public ObserverAdapter(GuideViewModel viewModel, int kind)
    {
        this.kind = kind;
        this.target = viewModel;
    }

    @Override
    public final void onChanged(Object data)
    {
        // Each branch passes the view model's pendingRefresh through unchanged. Only the default
        // (ResultPage) branch passes true as the first argument.
        switch (kind)
        {
            case 0:
                final ItemCache<ChatUser, String> userMap = (ItemCache<ChatUser, String>) data;
                target.rebuildMessages(false,target.pendingRefresh, false);
                break;

            case 1:
                final VoyageGroup voyage = (VoyageGroup)data;
                target.rebuildMessages(false,target.pendingRefresh, false);
                break;

            default:
                final ResultPage result = (ResultPage) data;
                target.rebuildMessages(true,target.pendingRefresh, false);
                break;
        }
    }
}

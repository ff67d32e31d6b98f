/*
 * Shows chat messages in a list, picking one of nine view types from each Conversation and
 * choosing a layout and holder class for it. getItemViewType decides the type from mute and
 * archive flags, from whether the current user created the message, from picture type 1, and from
 * text length against formatted time. createViewHolder maps that type to a layout, with
 * isWallLayout switching received messages to wall layouts. onBindViewHolder computes the type
 * again to decide how to bind, and onViewRecycled resets bubble images.
 */
package app.chat5;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.Conversation;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ChatBubbleImageView;

import ui.list.BaseListAdapter;

import app.chat3.PictureDeleter;

import app.rows.MultiRowHolder;

import ui.ChatBubbleViewHolder;
import ui.GuideBubbleViewHolder;
import ui.MessageViewHolder;
import ui.NameViewHolder;
import ui.SyncViewHolder;
import ui.TimelineViewHolder;
import ui.UserNameViewHolder;

import util.AppUtils;

import app.adapter2.BaseViewHolder;

import app.guide.utils.GuideUtilsKt;

public final class ChatMessageAdapter extends BaseListAdapter {
    /**
     * Compared with the parsed creatorID, and only when it is above 0, so 0 or a negative id shows
     * every message as received.
     */
    public final int currentUserId;
    public final String translationLanguage;
    public final boolean isWallLayout;

    /**
     * The PictureDeleter goes to the base adapter and comes back as the extra argument of
     * createViewHolder.
     */
    public ChatMessageAdapter(int i, String str, boolean z, PictureDeleter pictureDeleter) {
        super(pictureDeleter);
        this.currentUserId = i;
        this.translationLanguage = str;
        this.isWallLayout = z;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        Conversation conversation = (Conversation) getItem(i);
        // A missing item gets -1, which no branch of createViewHolder names, so it falls through
        // to the sender holder at the end.
        if (conversation == null) {
            return -1;
        }
        // Muted is checked first, so a conversation that is both muted and archived gets the muted
        // header type.
        if (conversation.isMuted) {
            return 10011008;
        }
        if (conversation.isArchived) {
            return 10011005;
        }
        int i2 = this.currentUserId;
        if (i2 > 0 && i2 == AppUtils.parseIntObject(conversation.creatorID)) {
            if (conversation.getType() == 1) {
                return 10011004;
            }
            // Full layout when the bubble shows no time (isOwner: inside a run, see
            // ChatMessageViewHolder) or when the text is more than 3 characters longer than its
            // formatted time. For example, time 5 with text 9 gives full, and text 8 gives small.
            // formattedTime must be non-null.
            return (conversation.isOwner || conversation.formattedTime.length() + 3 < conversation.getText().length()) ? 10011003 : 10011007;
        } else if (conversation.getType() == 1) {
            // Received message of type 1, shown as a picture bubble.
            return 10011002;
        } else {
            // The same length rule as for sent messages, giving full 10011001 or small 10011006
            // for received text.
            return (conversation.isOwner || conversation.formattedTime.length() + 3 < conversation.getText().length()) ? 10011001 : 10011006;
        }
    }

    @Override // ui.list.BaseListAdapter
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i, Object obj) {
        PictureDeleter pictureDeleter = (PictureDeleter) obj;
        if (i == 10011008) {
            return new MultiRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_welcome_header_message_item), 7);
        }
        if (i == 10011005) {
            return new MultiRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_header_message_item), 7);
        }
        // Wall layout changes only the received types; the header and sent holders ignore it.
        boolean z = this.isWallLayout;
        if (i == 10011002) {
            return z ? new NameViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_message_item_receiver_wall_picture), pictureDeleter) : new TimelineViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_message_item_receiver_picture), pictureDeleter);
        }
        if (i == 10011001 || i == 10011006) {
            return z ? new UserNameViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, i == 10011006 ? R.layout.chat_message_item_receiver_wall_small : R.layout.chat_message_item_receiver_wall)) : new GuideBubbleViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, i == 10011006 ? R.layout.chat_message_item_receiver_small : R.layout.chat_message_item_receiver), null);
        }
        if (i == 10011004) {
            return new SyncViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_message_item_sender_picture), pictureDeleter);
        }
        // Reached by 10011003, 10011007 and any other type; only 10011007 gets the small sender
        // layout.
        return new MessageViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, i == 10011007 ? R.layout.chat_message_item_sender_small : R.layout.chat_message_item_sender), pictureDeleter);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // The type is read again from the item rather than from the holder, so it must still match
        // the type the holder was created for.
        int itemViewType = getItemViewType(i);
        if (itemViewType == 10011005 || itemViewType == 10011008) {
            baseViewHolder.setItem((Conversation) getItem(i));
        } else if (itemViewType == 10011006 || itemViewType == 10011001 || itemViewType == 10011007 || itemViewType == 10011003) {
            baseViewHolder.setItem((Conversation) getItem(i));
        } else if (itemViewType == 10011004) {
            ((SyncViewHolder) baseViewHolder).bindBubble((Conversation) getItem(i), this.translationLanguage);
        } else if (itemViewType == 10011002) {
            ((TimelineViewHolder) baseViewHolder).bindBubble((Conversation) getItem(i), this.translationLanguage);
        }
    }

    @Override // ui.list.BaseListAdapter
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // The base recycling runs first for every holder; only bubble holders get the extra reset
        // below.
        super.onViewRecycled(baseViewHolder);
        if (baseViewHolder instanceof ChatBubbleViewHolder) {
            ChatBubbleViewHolder chatBubbleViewHolder = (ChatBubbleViewHolder) baseViewHolder;
            // Deleted items keep their bubble image bounds; all others have it laid out at zero size
            // before reuse.
            if (((Conversation) chatBubbleViewHolder.item).isDeleted) {
                return;
            }
            ((ChatBubbleImageView) chatBubbleViewHolder.bubbleHolder.value).layout(0, 0, 0, 0);
        }
    }
}

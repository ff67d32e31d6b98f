/*
 * Turns a list of UserProfile items into chat thread rows with sticky headers. getItemViewType
 * picks a row type from the profile flags, and createViewHolder inflates the matching layout and
 * holder for that type. The isVisible flag drives the header side: isHeader, getHeaderId and
 * getItemId2 all treat a visible profile as a header keyed by its id, so these three must stay
 * consistent with each other.
 */
package chat;

import app.adapter2.BaseViewHolder;
import app.chat.UserProfile;
import app.rows.MultiRowHolder;
import app.rows.SimpleRowHolder;
import app.rows.TripRowHolder;
import app.ui.decoration.StickyHeaderAdapter;
import app.util2.AppUtils;
import app.guide.utils.GuideUtilsKt;
import ui.list.BindingListAdapter;
import ui.list.Consumer2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

public final class ChatThreadAdapter extends BindingListAdapter implements StickyHeaderAdapter {

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        // Sticky headers reuse the chat_header_view_holder layout that type 0 rows use, and
        // bindHeaderViewHolder sets the profile at the given position on that holder.
        return new MultiRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_header_view_holder), 0);
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((BaseViewHolder) holder).setItem((UserProfile) getItem(i));
    }

    @Override
    public final long getHeaderId(int i) {
        UserProfile userProfile = (UserProfile) getItem(i);
        // Null or hidden profiles get -1 as their header id, while a visible profile with id 7
        // gets 7.
        return (userProfile == null || !userProfile.isVisible) ? -1L : userProfile.getId();
    }

    @Override
    public final int getItemViewType(int i) {
        UserProfile userProfile = (UserProfile) getItem(i);
        // hasPhoto is checked before isVisible, so a profile with both flags gets type 3 even
        // though isHeader still returns true for it. A null profile, or one with none of the three
        // flags, falls through to type 2.
        if (userProfile != null) {
            if (userProfile.hasPhoto) {
                return 3;
            }
            if (userProfile.isVisible) {
                return 0;
            }
            if (userProfile.isOnline) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i, Object obj) {
        // The extra object is cast to Consumer2 and handed only to the type 1 holder and the
        // fallback holder.
        Consumer2 consumer2 = (Consumer2) obj;
        if (i == 3) {
            // Header row showing the offline notice
            View view = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_header_message_item);
            SimpleRowHolder simpleRowHolder = new SimpleRowHolder(view, 0);
            TextView textView = (TextView) view.findViewById(R.id.list_header_title);
            // 0 is View.VISIBLE, so the title shows the not-connected message that is set here,
            // when the holder is created.
            textView.setVisibility(0);
            textView.setText(R.string.You_are_not_connected_to_the_Internet);
            return simpleRowHolder;
        }
        if (i == 0) {
            return new MultiRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_header_view_holder), 0);
        }
        if (i == 1) {
            return new MultiRowHolder(1, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_group_thread_items), consumer2);
        }
        // Type 2 and any other unmatched type use TripRowHolder with the thread layout.
        return new TripRowHolder(0, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.chat_thread_view_holder), consumer2);
    }

    @Override
    public final long getItemId2(int i) {
        UserProfile userProfile = (UserProfile) getItem(i);
        return (userProfile == null || !userProfile.isVisible) ? -1L : userProfile.getId();
    }

    @Override
    public final int getSpanCount() {
        return 1;
    }

    @Override
    public final int getHeaderPosition(int i) {
        // Positions map to themselves here and in getSectionItemIndex, so every row is its own
        // section in a single-span list.
        return i;
    }

    @Override
    public final int getSectionItemIndex(int i) {
        return i;
    }

    @Override
    public final boolean hasStickyHeaders() {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return AppUtils.isEmptyList(differ.getCurrentList());
    }

    @Override
    public final boolean isHeader(int i) {
        UserProfile userProfile = (UserProfile) getItem(i);
        return userProfile != null && userProfile.isVisible;
    }

    public ChatThreadAdapter(Object obj) {
        super(obj);
    }
}

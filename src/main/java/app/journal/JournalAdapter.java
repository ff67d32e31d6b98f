/*
 * Maps each journal entry's type code to a row layout and view holder, then binds entries to those
 * holders. getItemViewType reads the code from the entry, createViewHolder inflates the matching
 * layout and hands the listener object, cast to DialogLauncher, to every holder except the
 * separator, and onBindViewHolder recomputes the code to choose its cast. The two methods must
 * agree on the code set 0, 1, 2, 3, 4, 7 and 22, because a holder built for one code is cast back
 * by that same code when it is bound.
 */
package app.journal;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.utils.GuideUtilsKt;
import app.journal8.DialogLauncher;

import journalview.ImageEntryViewHolder;
import journalview.ImageViewHolder;
import journalview.FolderViewHolder;
import journalview.JournalSimpleViewHolder;
import journalview.SeparatorViewHolder;
import journalview.TextEntryViewHolder;
import journalview.VideoViewHolder;

import com.globus.cosmos.guides.R;

import journal2.JournalEntry;

import ui.list.BaseListAdapter;

/**
 * Adapter for journal entries, with one holder type per entry view type.
 */
public final class JournalAdapter extends BaseListAdapter {

    /**
     * The object goes to the base adapter; createViewHolder casts the listener it receives to
     * DialogLauncher, so any other type fails there with ClassCastException.
     */
    public JournalAdapter(Object onClickListener) {
        super(onClickListener);
    }

    @Override
    public final int getItemViewType(int position) {
        // getItem is cast to JournalEntry, so the list may hold only such entries.
        JournalEntry item = (JournalEntry) this.getItem(position);
        if (item == null) {
            // A missing item gets -1, which matches no branch in createViewHolder or
            // onBindViewHolder, so no holder is built or bound for it.
            return -1;
        }
        return item.typeCode;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Object onClickListener) {
        // The cast runs before the type check, so even separator rows need a DialogLauncher or
        // null here.
        final DialogLauncher launcher = (DialogLauncher) onClickListener;
        // Stays null for any code outside the handled set, e.g. -1 or 5, and that null is returned
        // unchanged.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // Code 0 is the only holder built without the launcher.
            viewHolder = new SeparatorViewHolder(
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.add_item_to_travel_header_holder));
        } else if (viewType == 2) {
            viewHolder = new JournalSimpleViewHolder(
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_fragment_note_holder), launcher);
        } else if (viewType == 7) {
            viewHolder = new VideoViewHolder(
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_fragment_video_holder), launcher);
        } else if (viewType == 1) {
            viewHolder = new ImageViewHolder(
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_fragment_picture_holder), launcher);
        } else if (viewType == 4) {
            viewHolder = new ImageEntryViewHolder(
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_fragment_picture_with_comment_holder), launcher);
        } else if (viewType == 3) {
            viewHolder = new FolderViewHolder(
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_fragment_picture_poi_holder), launcher);
        }else if(viewType == 22){
            // Code 22 uses the POI-with-note layout without a picture.
            viewHolder = new TextEntryViewHolder(
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_fragment_poi_with_note_no_picture_holder), launcher);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The code is recomputed rather than read from the holder, so it must still equal the code
        // used when the holder was created; for a null entry it is -1 and nothing is bound.
        int kind = this.getItemViewType(position);
        JournalEntry entry = (JournalEntry) this.getItem(position);

        if (kind == 0) {
            SeparatorViewHolder viewHolder = (SeparatorViewHolder) holder;
            viewHolder.item = entry;
            // Separators skip bind: they keep the entry and show its dateText directly.
            viewHolder.separatorView.setText(entry.dateText);
        } else if (kind == 22) {
            TextEntryViewHolder viewHolder = (TextEntryViewHolder) holder;
            // Every other handled code delegates to the holder's bind with the whole entry.
            viewHolder.bind(entry);
        } else if (kind == 2) {
            JournalSimpleViewHolder viewHolder = (JournalSimpleViewHolder) holder;
            viewHolder.bind(entry);
        } else if (kind == 1) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.bind(entry);
        }  else if (kind == 7) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            viewHolder.bind(entry);
        } else if (kind == 4) {
            ImageEntryViewHolder viewHolder = (ImageEntryViewHolder) holder;
            viewHolder.bind(entry);
        } else if (kind == 3) {
            FolderViewHolder viewHolder = (FolderViewHolder) holder;
            viewHolder.bind(entry);
        }
    }

}

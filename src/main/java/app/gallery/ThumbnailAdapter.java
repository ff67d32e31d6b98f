/*
 * Binds a list of records to thumbnail views in a RecyclerView. Each created holder gets its image
 * view and a click handler that holds the session listener. Each bind loads the record's image
 * into that view, using the app's graphics directory.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import trip.documents.TalbeVoInfo;

import app.events.ImageLoader;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.thread.SessionListener;
import app.transport.ClickHandler;
import ui.holder.ImageViewHolder;

import java.util.ArrayList;

/**
 * Shows one thumbnail per list entry. Every entry must be a TalbeVoInfo, because binding
 * casts without a check. The list is held as passed, so callers that change it must notify the
 * adapter.
 */
public final class ThumbnailAdapter extends RecyclerView.Adapter {
    public final SessionListener listener;
    public final ArrayList items;

    public ThumbnailAdapter(ArrayList itemList, SessionListener listener) {
        this.listener = listener;
        this.items = itemList;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        TalbeVoInfo talbeVoInfo = (TalbeVoInfo) items.get(position);

        Context context = holder.itemView.getContext();

        // Refreshed on every bind, since a recycled holder may now show a different entry.
        holder.position = position;
        String str = talbeVoInfo.firstName;
        String str2 = talbeVoInfo.middleName;

        StoragePaths instance = StoragePaths.getInstance(context);
        // The record's two name fields and the graphics directory from StoragePaths go to the
        // loader, which fills the holder's image view.
        ImageLoader.loadFromUrl(str, str2, instance.graphicsDir(), holder.imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view;
        ImageViewHolder holder = new ImageViewHolder(view = GuideUtilsKt.inflateLayoutInto(group, R.layout.image_thumb_layout));
        holder.imageView = (ImageViewWithCallBack) view.findViewById(R.id.picture_if);
        // Set once per created holder, not on each bind. The handler holds the holder itself,
        // whose position field each bind updates.
        view.setOnClickListener(new ClickHandler(holder, listener, 11));
        return holder;
    }
}

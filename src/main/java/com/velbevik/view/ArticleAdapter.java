/*
 * Lists articles for the guide tree in one of two modes, set by the constructor used. The list
 * constructor sets mode 0: rows inflate more_setting_view_holder, keep an ArticleViewHolder in the
 * view tag for reuse, and show each ArticleItem's title, with the article id as the item id. The
 * array constructor sets mode 1, which leaves row views to ArrayAdapter and reports row positions
 * as stable ids.
 */
package com.velbevik.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.poi3.ArticleItem;
import app.guide.utils.GuideUtilsKt;

import java.util.List;

public final class ArticleAdapter extends ArrayAdapter {
    public final int mode;

    public ArticleAdapter(int resource, Context context, List list) {
        super(context, resource, list);
        this.mode = 0;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean areAllItemsEnabled() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return super.areAllItemsEnabled();
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // Mode 0 returns the ArticleItem's id, so the id an AdapterView passes to
                // item-click callbacks is the article id, not the row position.
                return ((ArticleItem) getItem(position)).id;
            default:
                return position;
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                ArticleViewHolder articleViewHolder;
                // A recycled row already carries its holder in the tag, so only new rows are
                // inflated and looked up.
                if (view == null) {
                    view = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.more_setting_view_holder);
                    articleViewHolder = new ArticleViewHolder(view);
                    view.setTag(articleViewHolder);
                } else {
                    articleViewHolder = (ArticleViewHolder) view.getTag();
                }
                ArticleItem articleItem = (ArticleItem) getItem(position);
                TextView textView = articleViewHolder.titleView;
                // Color 0 is transparent, which clears whatever background a reused row was given.
                textView.setBackgroundColor(0);
                // A null item gets an empty title rather than keeping the text left over from the
                // reused row.
                if (articleItem != null) {
                    textView.setText(articleItem.title + "");
                    break;
                } else {
                    textView.setText("");
                    break;
                }
            default:
                return super.getView(position, view, viewGroup);
        }
        return view;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean hasStableIds() {
        switch (this.mode) {
            case 0:
                // Mode 1 reports stable ids, and those ids are the positions that getItemId
                // returns in that mode.
                return super.hasStableIds();
            default:
                return true;
        }
    }

    public ArticleAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.mode = 1;
    }
}

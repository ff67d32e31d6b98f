/*
 * Binds one comment row: the constructor looks up four child views once, and setItem hands each
 * list item to bindComment, which copies the item's three text fields into them and shows or hides
 * the source marker.
 */
package app.comment.ui;

import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import app.list.ListItemDiffable;

import com.globus.cosmos.guides.R;

import ui.list.Identifiable;

public final class CommentViewHolder extends BaseViewHolder {
    public final View sourceType;
    public final TextView comment;
    public final TextView userName;
    public final TextView postedDate;

    public CommentViewHolder(View v) {
        super(v);
        this.comment = v.findViewById(R.id.commentTV);
        this.userName = v.findViewById(R.id.userNameTV);
        this.postedDate = v.findViewById(R.id.postedDateTV);
        this.sourceType = v.findViewById(R.id.sourceTypeITV);
    }

    @Override
    public final void setItem(Identifiable item) {
        // Casts without checking, so an item that is not a ListItemDiffable throws
        // ClassCastException.
        bindComment((ListItemDiffable) item);
    }

    public final void bindComment(ListItemDiffable item) {
        int visibility;
        this.item = item;
        this.comment.setText(item.title);
        this.userName.setText(item.subtitle);
        this.postedDate.setText(item.detail);
        // Visibility is View.VISIBLE (0) when isSelected and View.GONE (8) otherwise.
        if (item.isSelected) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        this.sourceType.setVisibility(visibility);
    }
}

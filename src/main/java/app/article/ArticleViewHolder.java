/*
 * Binds an ArticleListItem to a list row. The constructor hides the row's icon and keeps the title
 * view, and setItem stores the item in the inherited item field and shows its title.
 */
package app.article;

import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;

import com.globus.cosmos.guides.R;

import ui.list.Consumer2;
import ui.list.Identifiable;

public final class ArticleViewHolder extends BaseViewHolder {
    public final TextView titleView;

    public ArticleViewHolder(View view, Consumer2 consumer) {
        super(view, consumer);
        // 8 is View.GONE, so the icon takes no layout space.
        view.findViewById(R.id.itemIconIV).setVisibility(8);
        this.titleView = (TextView) view.findViewById(R.id.itemTitleTV);
    }

    @Override
    public final void setItem(Identifiable identifiable) {
        // The cast throws ClassCastException for any other Identifiable.
        ArticleListItem article = (ArticleListItem) identifiable;
        this.item = article;
        this.titleView.setText(article.title);
    }
}

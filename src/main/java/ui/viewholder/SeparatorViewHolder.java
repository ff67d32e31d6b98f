/*
 * A holder for a separator row: it shows the Visit title in upper case when the title is not
 * blank, and shows or hides a placeholder view according to the visit's hideEmptyView flag.
 */
package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import app.util2.AppUtils;
import app.visit2.Visit;

import com.globus.cosmos.guides.R;

public final class SeparatorViewHolder extends BaseItemViewHolder {

    public final TextView separatorText;
    public final View emptyView;

    public SeparatorViewHolder(View itemView) {
        super(itemView);
        this.separatorText = itemView.findViewById(R.id.separatorLL);
        this.emptyView = itemView.findViewById(R.id.emptyView);
    }

    @Override
    public final void bindData(Visit item) {
        super.bindData(item);
        String title = item.title;
        // With a blank or null title, the text of separatorText is cleared and its visibility is
        // not changed here.
        if (!AppUtils.isBlank(title)) {
            separatorText.setVisibility(View.VISIBLE);
            // toUpperCase uses the device's default locale.
            separatorText.setText(title.toUpperCase());
        } else {
            separatorText.setText("");
        }
        // GONE, not INVISIBLE, so a hidden placeholder also gives up its space in the layout.
        emptyView.setVisibility(item.hideEmptyView ? View.GONE : View.VISIBLE);
    }

}

/*
 * Holds the title view of a more_setting_view_holder row and hides the row's icon (8 is View.GONE)
 * when it is built.
 */
package com.velbevik.view;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

public final class ArticleViewHolder {
    public final TextView titleView;

    public ArticleViewHolder(View view) {
        view.findViewById(R.id.itemIconIV).setVisibility(8);
        this.titleView = (TextView) view.findViewById(R.id.itemTitleTV);
    }
}

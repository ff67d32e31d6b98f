package app.view;

import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;

/**
 * A holder whose item view must itself be a TextView; the constructor casts it directly.
 */
public final class TextViewHolder extends BaseViewHolder {

    public final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        this.textView = (TextView) itemView;
    }

}

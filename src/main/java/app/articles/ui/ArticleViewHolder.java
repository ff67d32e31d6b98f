/*
 * Holds the views of one article row: headline and description text, plus a photo loader wrapped
 * around the photoIV image view. The loader is set up once per holder with a width factor of 1.0,
 * a height factor read as a float from appLargePicturePercentHeight, a visibility of 8 (the value
 * of View.GONE) and an image callback bound to this holder.
 */
package app.articles.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.util2.AppUtils;

import app.dialog.GenericCallbackAdapter;

public final class ArticleViewHolder extends RecyclerView.ViewHolder {
    public final TextView headlineView;
    public final TextView descriptionView;
    public final GenericCallbackAdapter photoLoader;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        headlineView = itemView.findViewById(R.id.headlineTV);
        descriptionView = itemView.findViewById(R.id.descriptionTV);
        photoLoader = new GenericCallbackAdapter(1.0f, AppUtils.getFloatResource(R.dimen.appLargePicturePercentHeight, itemView.getContext()), (ImageViewWithCallBack) itemView.findViewById(R.id.photoIV));
        photoLoader.setVisible(8);
        photoLoader.setImageCallback(new org.maplibre.android.location.s_2(this, 22));
    }
}

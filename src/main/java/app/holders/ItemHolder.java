/*
 * Binds one of three list row layouts, chosen by the view type given to the constructor: an
 * airline header (1), a geofence row with an on/off switch (2), and a title row (0, or any other
 * value in the constructor). The constructor finds the row's child views once and keeps them in
 * views and extra, whose runtime types depend on the view type. setItem later casts those fields
 * back by the same view type, fills them from the bound item and stores that item in item.
 */
package app.holders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.itinerary.ui.ActionClickListener;
import app.adapter2.BaseViewHolder;
import app.dialog.GenericCallbackAdapter;
import app.list.items.DiffableListItem;
import app.events.ImageLoader;
import app.geofence.GeofenceItem;
import app.guide.utils.StoragePaths;
import app.links.ImageUrls;
import ui.list.Consumer2;
import ui.list.Identifiable;
import app.poi3.ArticleItem;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import views.AirlineHeaderViews;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.AirLineImageView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.SwitchButtonSmall;
import com.velbevik.view.component.police.TextViewStyleBase;

public final class ItemHolder extends BaseViewHolder {

    /**
     * Chooses which views the constructor looks up and which branch setItem takes; setItem reads 0
     * as title, 1 as header and any other value as geofence.
     */
    public final int viewType;

    public final Object views;
    public final Object extra;

    public ItemHolder(int viewType, View root, Consumer2 listener) {
        super(root, listener);
        this.viewType = viewType;
        switch (viewType) {
            case 1: // Airline header.
                // missingId always holds the ID about to be looked up, so when a lookup returns
                // null the exception below names that exact view; a missing logo, for example,
                // leaves it at headerTransportLogoIV.
                int missingId = R.id.airLineNameTV;
                TextViewStyleBase name = (TextViewStyleBase) d_2.findChildViewById(root, R.id.airLineNameTV);
                if (name != null) {
                    missingId = R.id.headerTransportLogoIV;
                    AirLineImageView logo = (AirLineImageView) d_2.findChildViewById(root, R.id.headerTransportLogoIV);
                    if (logo != null) {
                        missingId = R.id.refIdTV;
                        TextViewStyleBase refId = (TextViewStyleBase) d_2.findChildViewById(root, R.id.refIdTV);
                        if (refId != null) {
                            ConstraintLayout layout = (ConstraintLayout) root;
                            views = new AirlineHeaderViews(name, logo, refId);
                            // The adapter keeps the logo view as its target, and setItem uses that
                            // target both for the image load and for the blank-code callback.
                            extra = new GenericCallbackAdapter(.15f, .15f, logo);
                            break;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
            case 2: // Geofence row.
                TextView title = (TextView) root.findViewById(R.id.titleTV);
                SwitchButtonSmall active = root.findViewById(R.id.activeSB);
                // One listener instance serves both the switch and the whole row, so a tap on
                // either reaches the same handler with this holder and the outer listener.
                View.OnClickListener clickListener = new ActionClickListener(this, listener, 18);
                active.setOnClickListener(clickListener);
                root.setOnClickListener(clickListener);
                views = title;
                extra = active;
                break;
            default: // Title row.
                root.findViewById(R.id.itemIconIV).setVisibility(View.GONE);
                views = root.findViewById(R.id.itemTitleTV);
                ((TextView) views).setBackgroundColor(Color.TRANSPARENT);
                // setItem puts this empty string in front of the item name, so the title shows
                // only the name.
                extra = "";
                break;
        }
    }

    @Override
    public final void setItem(Identifiable ref) {
        switch (viewType) {
            case 0: // Title row.
                // Items for a title row must be ArticleItem, or this cast throws
                // ClassCastException; the casts in the other branches work the same way.
                ArticleItem item = (ArticleItem) ref;
                this.item = item;
                ((TextView) views).setText(((String) extra) + item.name);
                break;
            case 1: // Airline header.
                DiffableListItem headerItem = (DiffableListItem) ref;
                GenericCallbackAdapter adapter = (GenericCallbackAdapter) extra;
                this.item = headerItem;
                AirlineHeaderViews headerViews = (AirlineHeaderViews) views;
                headerViews.name.setText(headerItem.title);
                headerViews.refId.setText(headerItem.subtitle);
                // The subtitle is both the reference text set above and the code used to find the
                // logo.
                String facetId = headerItem.subtitle;
                if (AppUtils.isBlank(facetId)) {
                    // No code, so there is no logo to load.
                    adapter.dispatchImageCallback();
                } else {
                    // The cached file name is built from the fixed prefix, the code and the .png
                    // suffix, and it is stored under the graphics directory resolved from the logo
                    // view's context.
                    ImageLoader.loadFromUrl(SqlBuilder.concat("picture_company_logo_img_", facetId, ".png"),
                            ImageUrls.airlineLogoUrl(facetId),
                            StoragePaths.getInstance(((AirLineImageView) adapter.target).getContext()).graphicsDir(),
                            (ImageViewWithCallBack) adapter.target);
                }
                break;
            default: // Geofence row.
                GeofenceItem geofenceItem = (GeofenceItem) ref;
                this.item = geofenceItem;
                TextView title = (TextView) views;
                title.setText(geofenceItem.name);
                ((SwitchButtonSmall) extra).setChecked(geofenceItem.isActive);
                // The title's enabled state follows the switch, so an inactive geofence shows its
                // name disabled.
                title.setEnabled(geofenceItem.isActive);
        }
    }

}

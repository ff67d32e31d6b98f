/*
 * Binds a list row that shows a flight number and an optional airline logo. The constructor looks
 * up the extra views, hides the logo and attaches a DbMigration callback to the icon. bindPair
 * fills the flight text, and only when the holder's airline code is not blank does it ask
 * ImageLoader to fetch the logo into the graphics directory.
 */
package airline;

import app.tasks.SqlBuilder;

import android.view.View;
import android.widget.TextView;

import app.guide.cell.GuideRowHolder;

import app.items.ListItem;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.util2.FontCache;
import app.util2.AppUtils;

import app.events.ImageLoader;

import ui.list.Identifiable;

import app.guide.utils.StoragePaths;

import app.guide.store.DbMigration;

import app.links.ImageUrls;

public final class FlightViewHolder extends GuideRowHolder {
    public final TextView flightNumberView;
    public final ImageViewWithCallBack airlineIconView;
    /**
     * Fixed when the holder is built, so every row this holder binds asks for the same airline
     * logo.
     */
    public final String airlineCode;

    public FlightViewHolder(View view, String airlineCode) {
        super(view);
        primaryTv.setTypeface(FontCache.getMtripFont(view.getContext()));
        this.flightNumberView = (TextView) view.findViewById(R.id.flightNumberTv);
        this.airlineIconView = (ImageViewWithCallBack) view.findViewById(R.id.airlineIconIV);
        this.airlineCode = airlineCode;

        // Starts hidden, and bindPair also hides it for a blank code; nothing in bindPair makes it
        // visible again.
        this.airlineIconView.setVisibility(View.GONE);
        this.airlineIconView.setImageCallBack(new DbMigration(this, 26));
    }

    @Override
    public final void setItem(Identifiable id) {
        bindPair((ListItem) id);
    }

    @Override
    public final void bindPair(ListItem pair) {
        super.bindPair(pair);
        // The item's count is passed straight to setTextColor, so it must already hold a colour
        // int.
        int customData = pair.count;

        TextView flightTv = flightNumberView;

        flightTv.setTextColor(customData);
        flightTv.setText(pair.detail);

        String airlineCode2 = airlineCode;

        if (AppUtils.isBlank(airlineCode2)) {
            airlineIconView.setVisibility(View.GONE);
            return;
        }

        ImageViewWithCallBack iv = airlineIconView;
        // The local file name and the remote URL are both derived from the same airline code, so
        // the cached file and the download refer to one logo.
        String imageName = SqlBuilder.concat("picture_company_logo_img_", airlineCode2, ".png");
        String url = ImageUrls.airlineLogoUrl(airlineCode2);

        ImageLoader.loadFromUrl(imageName, url, StoragePaths.getInstance(iv.getContext()).graphicsDir(), iv);
    }
}

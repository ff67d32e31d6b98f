/*
 * Base list row for a point of interest. The constructor finds the shared views, picks colors and
 * wires click listeners; bind fills them from one cursor row; onClick routes taps back to the
 * hosting BaseBrowserFragment. bind stores the row's ids, position, period type and subject type
 * in mutable fields that onClick later passes on, so a click reflects the last bound row.
 * Subclasses call super.bind first and then fill their own views. Overriding hasRating and
 * isSpecialFavorite changes whether the rating view or favoriteView draws the favorite.
 */
package app.itinerary.action;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.TimeRangeCallback;
import app.browse.list.BaseBrowserFragment;
import app.browse.list.PoiLoader;
import browse.BrowseSource;
import app.color.ColorCompat;
import app.concurrent.AppExecutors;
import favorites.FavoriteBrowserFragment;
import app.poi3.SubjectItem2;
import app.tasks2.CategoryTask;
import app.transport.ClickHandler;
import app.util.GuideHelpers;
import app.util2.UserPreferences;
import app.work.AccommodationFragment;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.AddRemoveButtonTextView;
import com.velbevik.view.component.RatingTextView;
import com.velbevik.view.component.items.BorderItemCardView;
import com.velbevik.view.component.police.WaitingButton;

import adapters.LocationCursorListener;

public abstract class PoiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, LocationCursorListener {
    public final BaseBrowserFragment poiItem;
    public final BorderItemCardView cardView;
    public final View deleteView;
    public final View featuredIcon;
    public final TextView titleView;
    public final RatingTextView ratingView;
    public final TextView favoriteView;
    public final AddRemoveButtonTextView addToPoiListButton;
    public final int selectedColor;
    public final int unselectedColor;
    public final int shareId;

    /**
     * Set from the _id value on each bind and passed as the first id to dispatchSelection,
     * PoiLoader and AccommodationFragment.show.
     */
    public int poiId;
    /**
     * Stays -1 until the first bind with a cursor, then holds the ZA_ZIDMTRIP value.
     */
    public int poiTripId = -1;
    public int periodType;
    public String subjectType;
    public boolean usedInTrip;
    public boolean favorite;
    /**
     * The cursor position, or in header mode the true position stored in the row; passed to
     * dispatchSelection.
     */
    public int position;

    // extra widget managed by child
    public PhotoRowHolder extraInfo;

    /**
     * Default false: favoriteView draws the favorite. An override returning true hands the
     * favorite to ratingView and leaves favoriteView's background and icon alone.
     */
    public boolean hasRating() {
        return false;
    }

    /**
     * True by default only for TagPoiViewHolder subclasses. It selects the shadow background and
     * the icon variant for favoriteView.
     */
    public boolean isSpecialFavorite() {
        return this instanceof TagPoiViewHolder;
    }

    public PoiViewHolder(final int hostId, final BaseBrowserFragment model, final View itemView) {
        super(itemView);
        final Context context = itemView.getContext();
        // Used for the title color when shouldShowResults holds: selected when the day is
        // available, unselected otherwise.
        unselectedColor = ColorCompat.getColor(context, R.color.lightGreyColor);
        selectedColor = ColorCompat.getColor(context, R.color.mainColor);

        // poi list view items
        this.poiItem = model;
        // The whole row is clickable. onClick treats any view other than the delete and add
        // buttons as a selection of the row.
        this.itemView.setOnClickListener(this);

        // managed views
        this.cardView = this.itemView.findViewById(R.id.browserCV);
        this.deleteView = this.itemView.findViewById(R.id.deleteBtn);
        this.addToPoiListButton = this.itemView.findViewById(R.id.addToPoiListTB);
        this.featuredIcon = this.itemView.findViewById(R.id.featuredIV);
        this.titleView = itemView.findViewById(R.id.poiTitleTV);

        this.ratingView = itemView.findViewById(R.id.poiRatingBarRB);
        // waiting favorite button
        final WaitingButton waitingFavoriteBtn = this.itemView.findViewById(R.id.waitingFavoriteBtn);
        // Layouts without the waiting button skip this step. ActionHandler receives the holder,
        // the button and the host.
        if (waitingFavoriteBtn != null) {
            waitingFavoriteBtn.setWaitingTask(new ActionHandler(this, waitingFavoriteBtn, model, 0));
        }
        this.favoriteView = itemView.findViewById(R.id.favoriteIV);
        // hasRating and isSpecialFavorite are called here before any subclass constructor body has
        // run, so overrides see their subclass fields at default values.
        if (this.favoriteView != null && !hasRating()) {
            // rating view manages their favorite button inherently
            final int color = this.isSpecialFavorite() ? ColorCompat.getColor(context, R.color.darkGreyColor_shadow) : 0;
            this.favoriteView.setBackgroundColor(color);
        }
        // Delete clicks get their own ClickHandler only for host id 900001; onClick ignores the
        // delete button id.
        if (this.deleteView != null && hostId == 900001) {
            // click delete.
            this.deleteView.setOnClickListener(new ClickHandler(this, model, 6));
        }
        // Hidden and checked by default. bind reveals it only for the accommodation and
        // add-to-trip modes.
        if (this.addToPoiListButton != null) {
            this.addToPoiListButton.setVisibility(View.GONE);
            this.addToPoiListButton.setChecked(true);
            this.addToPoiListButton.setOnClickListener(this);
        }
        // A shareId of 1 or more turns on the ZVISIT_ZISLOCAL check in bind.
        this.shareId = UserPreferences.getShareId(context);
    }

    /**
     * The view is hidden first, then shown unless the host is a FavoriteBrowserFragment. The icon
     * is set only when hasRating is false, since the rating view handles it otherwise. Nothing
     * happens when the layout has no favoriteView.
     */
    public final void bindFavorite(final boolean isFavorite) {
        if (this.favoriteView != null) {
            this.favoriteView.setVisibility(View.GONE);
            if (!(this.poiItem instanceof FavoriteBrowserFragment)) {
                this.favoriteView.setVisibility(View.VISIBLE);
                if (!hasRating()) {
                    // rating view manages their favorite button inherently
                    GuideHelpers.setFavoriteIcon(isFavorite, isSpecialFavorite(), this.favoriteView);
                }
            }
        }
    }

    /** The favorite state after a toggle: kept for the next toggle, then drawn. */
    public final void onFavoriteChanged(Boolean isFavorite) {
        // A null value counts as not favorite.
        this.favorite = isFavorite != null && isFavorite;
        bindFavorite(this.favorite);
    }

    @Override
    public void bind(final boolean title, final Location here, final Cursor cursor) {
        // A null cursor leaves every view and field as it was last bound.
        if (cursor != null) {
            // bind the data
            final Context context = this.itemView.getContext();
            this.poiId = d_2.getInt("_id", cursor);
            this.poiTripId = d_2.getInt("ZA_ZIDMTRIP", cursor);

            if (this.deleteView != null) {
                // The delete button follows isCollapsible, matching PoiDetailViewHolder, which
                // hides the distance for collapsible hosts.
                this.deleteView.setVisibility(this.poiItem.isCollapsible() ? View.VISIBLE : View.GONE);

            }
            // CALCULATE ON HEADER
            this.position = title ? d_2.getInt("KEY_TRUE_POSITION_ON_HEADER_MODE", cursor) : cursor.getPosition();
            // feature
            this.featuredIcon.setVisibility(View.GONE);
            // Without the ZA_ZFEATURED column the icon stays hidden and the card background is not
            // changed.
            if (cursor.getColumnIndex("ZA_ZFEATURED") >= 0) {
                final int featured = d_2.getInt("ZA_ZFEATURED", cursor);
                if (featured == 1) {
                    this.featuredIcon.setVisibility(View.VISIBLE);
                    this.cardView.setCardBackgroundColor(ColorCompat.getColor(context, R.color.featuredColor));
                } else {
                    this.cardView.setCardBackgroundColor(ColorCompat.getColor(context, R.color.card_view_background_color));
                }
            }
            // isDayAvailable receives the poiId just assigned above.
            if (this.poiItem.shouldShowResults()) {
                // title
                this.titleView.setTextColor(this.poiItem.isDayAvailable(poiId) ? this.selectedColor : this.unselectedColor);
            }
            this.subjectType = d_2.I("ZSUBJECT_ZTYPE", cursor);
            this.periodType = d_2.getInt("ZVISIT_ZPERIODTYPE", cursor);
            this.titleView.setText(d_2.getString("ZA_ZNAME", cursor));
            final float rating = d_2.getRating(cursor);
            this.ratingView.setRating(rating);
            final int favoriteInt = d_2.getInt("ZA_ZFAVORITE", cursor);
            // Only exactly 1 counts as favorite. The result is kept in favorite for the rating
            // view and bindFavorite.
            this.favorite = (favoriteInt == 1);
            if (hasRating()) {
                if (this.poiItem instanceof FavoriteBrowserFragment) {
                    // don't show favorite for favorite browser
                    this.ratingView.setHasFavorite(false);
                } else {
                    this.ratingView.setHasFavorite(true);
                    this.ratingView.setFavorite(this.favorite);
                }
            }
            bindFavorite(this.favorite);

            // add to my trip button.
            final BrowseSource mode = this.poiItem.mode;
            if (this.addToPoiListButton != null) {
                this.addToPoiListButton.setVisibility(View.GONE);
                // Accommodation modes show the button checked, add-to-trip modes set its check
                // from the trip flags below, and any other mode leaves it hidden.
                if (mode == BrowseSource.ACCOMMODATION_GENIUS
                        || mode == BrowseSource.ACCOMMODATION) {
                    // show check button.
                    if (this.shareId >= 1) {
                        // rows whose local flag is above 1 keep the button hidden
                        final int localColumnIndex = cursor.getColumnIndex("ZVISIT_ZISLOCAL");
                        if (localColumnIndex != -1) {
                            final int isLocal = cursor.getInt(localColumnIndex);
                            // Example: isLocal 2 returns with the button still hidden, while 0 or
                            // 1 falls through and shows it. The return ends bind.
                            if (isLocal >= 1 && isLocal != 1) return;
                        }
                    }
                    this.addToPoiListButton.setVisibility(View.VISIBLE);
                    this.addToPoiListButton.setChecked(true);
                } else if (mode == BrowseSource.ADD_TO_MY_TRIP
                        || mode == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
                    // my trip, show check button.
                    this.usedInTrip = d_2.getInt("ZA_ZUSEDINTRIP", cursor) == 1;

                    if (this.shareId >= 1) {
                        // rows whose local flag is above 1 keep the button hidden
                        final int localColumnIndex = cursor.getColumnIndex("ZVISIT_ZISLOCAL");
                        if (localColumnIndex != -1) {
                            final int isLocal = cursor.getInt(localColumnIndex);
                            if (isLocal >= 1 && isLocal != 1) return;
                        }
                    }
                    this.addToPoiListButton.setVisibility(View.VISIBLE);
                    // Unchecked only when the row is used in the trip and
                    // ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD exists and equals 1. For example,
                    // usedInTrip true with that column at 0 stays checked.
                    this.addToPoiListButton.setChecked(!this.usedInTrip || cursor.getColumnIndex("ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD") == -1 || d_2.getInt("ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", cursor) != 1);
                }
            }
        }
    }


    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.deleteBtn) {
            // delete clicks are handled by their own listener
            return;
        }
        if (view.getId() == R.id.addToPoiListTB) {
            // These values come from the last bind, so they describe the row currently shown.
            final int local_inTrip = this.poiId;
            final int local_subjectId = this.poiTripId;
            final BaseBrowserFragment browser = this.poiItem;
            final SubjectItem2 filter = browser.filter;
            // A filter of type accommodation, compared without regard to case, opens the
            // accommodation picker whatever the mode.
            if (filter != null && "accommodation".equalsIgnoreCase(filter.type)) {
                AccommodationFragment.show(local_inTrip, browser.getChildFragmentManager(), browser, new TimeRangeCallback(browser, 3));
                // Special browsers also get a CategoryTask run in the background once the picker
                // is opened.
                if (browser.isSpecialBrowser()) {
                    // render in background
                    AppExecutors.runBackground(new CategoryTask(browser, 1));
                }
                return;
            }
            final BrowseSource mode = browser.mode;
            if (mode == BrowseSource.ACCOMMODATION_GENIUS
                    || mode == BrowseSource.ACCOMMODATION) {
                AccommodationFragment.show(local_inTrip, browser.getChildFragmentManager(), browser, new TimeRangeCallback(browser, 3));
                if (browser.isSpecialBrowser()) {
                    // render in background
                    AppExecutors.runBackground(new CategoryTask(browser, 1));
                }
                return;
            }
            // Any other mode ignores taps on this button.
            if (mode != BrowseSource.ADD_TO_MY_TRIP
                    && mode != BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) return;

            final boolean specialBrowser = browser.isSpecialBrowser();
            final Context context = browser.getContext();
            // The button is set checked before PoiLoader runs on the disk executor, which also
            // receives the button.
            this.addToPoiListButton.setChecked(true);
            AppExecutors.runDisk(new PoiLoader(browser, local_inTrip, local_subjectId, specialBrowser, context, this.addToPoiListButton));
            return;
        }
        // ok action
        final ObjectHolder holder = this.extraInfo;
        // selectPrimary is false when there is no extra widget.
        final boolean selectPrimary = holder != null && holder.flag;
        this.poiItem.dispatchSelection(this.poiId, this.poiTripId, this.position, this.periodType, this.subjectType, selectPrimary);
    }

}

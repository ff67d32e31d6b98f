/*
 * Shows one itinerary day as a list of visits, with separator rows that also serve as sticky
 * headers. viewTypeOf classifies each visit, and getItemViewType, createViewHolder and
 * onBindViewHolder all share that classification, so the casts in binding always match the holder
 * that was created. The constructor's actions object reaches each holder as the DayActions
 * payload. Sticky headers are grouped by the visit's period type id and are drawn with the same
 * separator layout and binding as header rows. The typeface field is shared by every position
 * label and is reset to null by clear.
 */
package app.itinerary4;

import app.tasks.TaggedDispatcher;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;

import app.util2.AppUtils;

import app.concurrent.AppExecutors;

import app.guide.utils.StoragePaths;

import binding.BindTask;

import app.events.ImageLoader;

import app.dialog.GenericCallbackAdapter;

import ui.list.BaseListAdapter;

import itinerary.DayActions;

import app.poi3.GuideQueries;

import app.itinerary.ui.OtherUsersViewHolder;
import app.itinerary.ui.SeparatorViewHolder;
import app.itinerary.ui.VisitViewHolder;

import app.poi5.PoiHeaderHolder;
import app.poi5.PoiViewHolder;

import visititem.PoiItemViewHolder;

import pd.TimePeriod;

import app.ui.decoration.StickyHeaderAdapter;

public final class ItineraryDayAdapter extends BaseListAdapter implements StickyHeaderAdapter {

    /**
     * The order of the checks decides ties: null gives -1, header gives 0, and "free_text" gives 4
     * before the day-activity test, so a free-text day activity stays 4. A day activity gives 10
     * if it has photos, a travel type key that is not empty or a ghost SKU, or a non-blank travel
     * type label; otherwise it gives 5. Otherwise an "activity" subject gives 3 and an
     * accommodation period gives 15. Anything else gives 1. For example, a non-header "Activity"
     * visit that is not a day activity gives 3, since the match ignores case.
     */
    public static int viewTypeOf(app.visit2.Visit entry) {
        if (entry == null) {
            return -1;
        }

        if (entry.isHeader) {
            return 0;
        }

        String activityType = entry.subjectType;
        if ("free_text".equalsIgnoreCase(activityType)) {
            return 4;
        }

        if (entry.isDayActivity()) {
            if (!AppUtils.isEmptyList(entry.photoUrls2) || !GuideQueries.isEmptyOrGhostSku(entry.travelTypeKey) || !AppUtils.isBlank(entry.travelTypeLabel)) {
                return 10;
            } else {
                return 5;
            }
        } else if ("activity".equalsIgnoreCase(activityType)) {
            return 3;
        } else if (entry.periodTypeId == TimePeriod.ACCOMMODATION.id) {
            return 15;
        } else {
            return 1;
        }
    }

    /**
     * Applied to the position label on the photo of type 1 and type 15 rows; null until set, and
     * again after clear.
     */
    public Typeface typeface;

    @Override
    public long getItemId2(int position) {
        app.visit2.Visit e = (app.visit2.Visit) getItem(position);
        if (e == null) {
            return -1;
        } else {
            return e.periodTypeId;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf((app.visit2.Visit) getItem(position));
    }

    /**
     * Both views are hidden first so a recycled holder never keeps earlier content, and non-header
     * rows stay blank. A header with an invisible period shows only the empty-header image. A
     * hidden period shows nothing. Any other period shows its name in upper case, but only when
     * the name is not blank.
     */
    public void bindHeaderHolder(SeparatorViewHolder holder, final int position) {
        app.visit2.Visit entry = (app.visit2.Visit) getItem(position);
        final TextView separatorTextTV = holder.separatorText;
        separatorTextTV.setVisibility(View.GONE);

        final View emptyHeaderImage = holder.emptyHeaderImage;
        emptyHeaderImage.setVisibility(View.GONE);

        final boolean isHeaderRow = entry.isHeader;
        if (isHeaderRow) {
            if (TimePeriod.isInvisible(entry.periodTypeId)) {
                emptyHeaderImage.setVisibility(View.VISIBLE);
            } else if (!TimePeriod.isHidden(entry.periodTypeId)) {
                final String subjectText = entry.name;

                if (!AppUtils.isBlank(subjectText)) {
                    separatorTextTV.setVisibility(View.VISIBLE);
                    // toUpperCase() with no argument follows the device's default locale.
                    separatorTextTV.setText(subjectText.toUpperCase());
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Object payload) {
        // The payload must be a DayActions, or this cast throws.
        DayActions ctrl = (DayActions) payload;
        if (viewType == 0) {
            View v = app.guide.utils.GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_day_visit_header_holder);
            return new SeparatorViewHolder(v);
        } else if (viewType == 5) {
            View v = app.guide.utils.GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_day_visit_activity_text_only_holder);
            return new PoiHeaderHolder(v, viewType, ctrl);
        } else if (viewType == 10) {
            View v = app.guide.utils.GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_day_visit_activity_first_all_day_holder);
            return new PoiItemViewHolder(v, viewType, ctrl);
        } else if (viewType == 4) {
            View v = app.guide.utils.GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_day_visit_free_text_holder);
            return new OtherUsersViewHolder(v, ctrl);
        } else if (viewType == 3) {
            View v = app.guide.utils.GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_day_visit_activity_holder);
            return new PoiViewHolder(v, viewType, ctrl);
        } else if (viewType == 1 || viewType == 15) {
            View v = app.guide.utils.GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_day_visit_poi_large_pic_holder);
            return new VisitViewHolder(v, ctrl);
        }
        // Reached for any type without a layout, such as -1 for a null entry.
        return null;
    }

    @Override
    public void clear() {
        // Drops the list and the shared typeface together, so position labels bound later carry no
        // typeface until one is set again.
        submitList(null, null);
        typeface = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        app.visit2.Visit entry = (app.visit2.Visit) getItem(position);
        // The type is recomputed from the same entry, so it matches the type the holder was
        // created for.
        int viewType = viewTypeOf(entry);


        if (viewType == 0) {
            bindHeaderHolder((SeparatorViewHolder) rawHolder, position);
        } else if (viewType == 5) {
            PoiHeaderHolder holder = (PoiHeaderHolder) rawHolder;
            holder.editable = entry.editable;
            // The holder's previous task is passed in and the returned one stored, so each bind
            // hands the next one the task it started.
            holder.pendingTask = AppExecutors.submitReplacing(new BindTask(holder, entry, new TaggedDispatcher(holder, entry, 26), 10), holder.pendingTask);
            AppUtils.setText(holder.titleView, entry.title);
        } else if (viewType == 10) {
            PoiItemViewHolder holder = (PoiItemViewHolder) rawHolder;
            holder.bind(entry, position);
        } else if (viewType == 4) {
            OtherUsersViewHolder holder = (OtherUsersViewHolder) rawHolder;
            boolean selectionMode = entry.selectionMode;
            // Records the row's position on the holder before its task is submitted.
            holder.adapterPosition = position;
            // The content is hidden for every free-text row bound here; the note alone shows.
            holder.contentLayout.setVisibility(View.GONE);
            holder.loadTask = AppExecutors.submitReplacing(new BindTask(holder, entry, new TaggedDispatcher(holder, entry, 27), 11), holder.loadTask);
            utils.AppUtils.setTextOrHide(holder.descriptionHolder.descriptionText, entry.note);
            // While selection mode is on, the note is shown but disabled.
            holder.descriptionHolder.descriptionText.setEnabled(!selectionMode);
        } else if (viewType == 3) {
            PoiViewHolder holder = (PoiViewHolder) rawHolder;
            holder.bind(entry, position);
        } else if (viewType == 1 || viewType == 15) {
            VisitViewHolder holder = (VisitViewHolder) rawHolder;
            Typeface currentTypeface = typeface;
            View deleteButton = holder.deleteVisitButton;
            // This must be read before the next line overwrites it: it is the position this holder
            // was last bound at, and isAvailable below receives it.
            int selectionIndex = holder.adapterPosition;
            holder.adapterPosition = position;
            TextView titleView = holder.poiTitleText;
            boolean selectionMode = entry.selectionMode;
            holder.id = entry.id;
            holder.poiId = entry.tripId;
            holder.label = entry.type;
            holder.title = entry.title;
            holder.dayPeriod = entry.periodTypeId;
            holder.dayNumber = entry.dayNumber;
            holder.section = entry.groupIndex;
            holder.latitude = entry.latitude;
            holder.longitude = entry.longitude;
            String pictureName = entry.pictureName;
            GenericCallbackAdapter photo = holder.photoView;
            // The photo carries the visit's position label; rows without one show none, so
            // recycled rows lose stale labels.
            ((PositionImageView) photo.imageView).setLabel(entry.positionLabel, currentTypeface);
            // A blank picture name hides both the photo and its shadow and starts no load.
            // Otherwise both are shown and the picture is loaded by name and URL into the app's
            // graphics directory.
            if (AppUtils.isBlank(pictureName)) {
                photo.setVisible(View.GONE);
                holder.photoShadowView.setVisibility(View.GONE);
            } else {
                photo.setVisible(View.VISIBLE);
                holder.photoShadowView.setVisibility(View.VISIBLE);
                ImageLoader.loadFromUrl(pictureName, entry.pictureUrl,
                        StoragePaths.getInstance(titleView.getContext()).graphicsDir(), (ImageViewWithCallBack) photo.imageView);
            }
            holder.otherUsersHolder.bindItinerary(entry);
            // A null title becomes an empty string, so a recycled row never keeps an old title.
            titleView.setText(utils.AppUtils.orDefault(entry.title, ""));
            VisitViewHolder.bindSubtitle(entry, holder.poiCategoryText);
            utils.AppUtils.setTextOrHide(holder.startTimeText, entry.startTime);
            // The start time container follows the same blank test as its text.
            holder.startTimeLayout.setVisibility(AppUtils.isBlank(entry.startTime) ? View.GONE : View.VISIBLE);
            String description = entry.description;
            if (AppUtils.isBlank(description)) {
                holder.commentText.setVisibility(View.GONE);
            } else {
                holder.commentText.setVisibility(View.VISIBLE);
                // The description is parsed as HTML, so markup in it is rendered rather than shown
                // as text.
                holder.commentText.setText(android.text.Html.fromHtml(description));
            }
            // Unlike types 5 and 4, this task gets no dispatcher and uses 15 as its final
            // argument.
            holder.loadTask = AppExecutors.submitReplacing(new BindTask(holder, entry, null, 15), holder.loadTask);
            // In selection mode, an available entry keeps the title enabled and shows the action
            // button. An unavailable one disables the title and hides the button. Outside
            // selection mode the button is always hidden.
            if (selectionMode) {
                if (app.visit2.Visit.isAvailable(selectionIndex, entry)) {
                    titleView.setEnabled(true);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    titleView.setEnabled(false);
                    deleteButton.setVisibility(View.GONE);
                }
            } else {
                titleView.setEnabled(true);
                deleteButton.setVisibility(View.GONE);
            }
            ((View) holder.attachmentHolder.first).setVisibility(AppUtils.isEmptyList(entry.attachments) ? View.GONE : View.VISIBLE);
            ((BaseListAdapter) holder.attachmentHolder.second).submitList(entry.attachments, null);
        }
    }

    @Override
    public long getHeaderId(int position) {
        app.visit2.Visit entry = (app.visit2.Visit) getItem(position);
        if (entry == null) {
            return -1L;
        }
        return entry.periodTypeId;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = app.guide.utils.GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_day_visit_header_holder);
        return new SeparatorViewHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((SeparatorViewHolder) holder, position);
    }

    @Override
    public boolean isHeader(int position) {
        // A position counts as a header exactly when viewTypeOf gives 0 for it.
        return getItemViewType(position) == 0;
    }

    @Override
    public int getHeaderPosition(int position) {
        // The header and section indexes are the adapter position itself, and getSpanCount reports
        // a single column.
        return position;
    }

    @Override
    public int getSectionItemIndex(int position) {
        return position;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public boolean hasStickyHeaders() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is read from the differ's current list, which is empty after clear.
        return differ.getCurrentList().isEmpty();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        final int viewType = holder.getItemViewType();
        if (viewType == 3) {
            PoiViewHolder poiHolder = (PoiViewHolder) holder;
        }
    }

    public ItineraryDayAdapter(Object actions) {
        super(actions);
    }
}

/*
 * Serves two kinds of list, and the constructor that runs decides which. With an Object helper
 * (mode 0) it shows alert messages in GuideViewHolder rows. These read the edit flag from the
 * DialogHolder in the base payload and the time and date formatters from extra and payload2, and
 * binding a row marks an unread message as read. With a GuideGeofenceToggle (mode 1) it shows
 * activity cards through GuideCardHolder, which takes the DeleteTaskFactory in extra, plus a
 * "more" row for placeholder items. Because extra and payload2 change type with the mode, callers
 * must set the matching objects before any row binds.
 */
package guide.list;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import alerts.AlertMessage;
import app.guide.card.GuideCardHolder;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideGeofenceToggle;
import app.dialog.ClickActionHandler;
import app.notification.dialog.DialogHolder;
import app.trip3.ActivityItem;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.UsageTracker;
import dates.CursorQuery;
import format.MiscUtils;
import list.RowViewHolder;
import tasks.DeleteTaskFactory;
import ui.list.BaseListAdapter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class GuideAdapter extends BaseListAdapter {

    /**
     * Set once in the constructor to 0 or 1. Overload choice follows the argument's static type,
     * so a GuideGeofenceToggle passed as an Object still gets mode 0.
     */
    public final int mode;

    /**
     * In mode 1 this holds the GuideGeofenceToggle. In mode 0 it holds the DateTimeFormatter for
     * messages older than yesterday.
     */
    public Object payload2;

    /**
     * In mode 0 this holds the time formatter for today and yesterday rows. In mode 1 it holds the
     * DeleteTaskFactory given to each card.
     */
    public Object extra;

    public GuideAdapter(Object switchHelper) {
        super(switchHelper);
        this.mode = 0;
    }

    public GuideAdapter(GuideGeofenceToggle switchHelper) {
        super(switchHelper);
        this.mode = 1;
        this.payload2 = switchHelper;
    }

    @Override
    public int getItemViewType(int i) {
        switch (mode) {
            case 1:
                // View type 10 is the "more" row, used for the placeholder item.
                return ((ActivityItem) getItem(i)).placeholder ? 10 : super.getItemViewType(i);
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i, Object object) {

        switch (mode) {
            // Mode 0 casts the helper object to DialogHolder and passes it to each
            // GuideViewHolder.
            case 0: {
                DialogHolder dialogHolder = (DialogHolder) object;

                return new GuideViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.notification_center_message_row), dialogHolder);
            }

            default: {
                GuideGeofenceToggle guideGeofenceToggle = (GuideGeofenceToggle) object;
                RecyclerView.ViewHolder recyclerViewHolder;

                if (i == 10) {
                    View view = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_tour_and_activities_more_item_row);
                    view.setOnClickListener(new ClickActionHandler(this, 15));

                    recyclerViewHolder = new RowViewHolder(view);
                } else {
                    recyclerViewHolder = new GuideCardHolder((DeleteTaskFactory) extra, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_tour_and_activities_row), guideGeofenceToggle);
                }

                return recyclerViewHolder;
            }
        }
    }

    @Override
    public void clear() {
        switch (mode) {
            case 0: {
                submitList(null, null);

                this.payload2 = null;
                this.extra = null;

                break;
            }
            default: {
                super.clear();
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (mode) {

            case 0: {
                GuideViewHolder guideHolder = (GuideViewHolder) viewHolder;
                Object item = getItem(i);

                AlertMessage msgItem = (AlertMessage) item;
                // Each mode 0 row reads the edit flag from the DialogHolder to decide whether its
                // delete button shows.
                boolean deleteBtn = ((DialogHolder) payload).dialog.editing;
                DateTimeFormatter dateTimeformatter = (DateTimeFormatter) extra;
                DateTimeFormatter dateformatter = (DateTimeFormatter) payload2;

                TextView iconView = guideHolder.iconText;
                TextView messageView = guideHolder.messageText;
                TextView dateView = guideHolder.dateText;

                // A null item leaves the reused row's views untouched.
                if (msgItem != null) {

                    guideHolder.alert = (msgItem);
                    guideHolder.documentId = msgItem.getDocumentSnapshotId();

                    TextView infoView = guideHolder.infoText;

                    Context context = messageView.getContext();

                    messageView.setText(msgItem.Body);
                    iconView.setText(msgItem.getIcon());

                    iconView.setTextColor(msgItem.getRiskAlertTextColor(context));

                    String s = msgItem.getAdditionalText(context);
                    if (AppUtils.isBlank(s)) {
                        infoView.setVisibility(View.GONE);
                    } else {
                        // For an http data URL, the icon string is appended after the text and
                        // drawn in the app font. The span runs from the length of s to the end of
                        // the combined text, so it covers everything appended after s.
                        if (AppUtils.isHttpUrl(msgItem.getDataUrl())) {
                            StringBuilder builder = MiscUtils.newBuilderPair(s, " ");
                            builder.append(context.getString(R.string.webSiteIcon));
                            String finalValue = builder.toString();
                            int iconStartIndex = s.length();
                            int iconEndIndex = finalValue.length();

                            Typeface font = FontCache.getMtripFont(context);
                            SpannableString spannableString = new SpannableString(finalValue);

                            // If setSpan throws, the error is recorded with the text and both
                            // bounds, and the text is still shown without the font.
                            try {
                                spannableString.setSpan(new TypefaceSpan(font), iconStartIndex, iconEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } catch (Exception e) {
                                UsageTracker.recordError(e.getMessage() + ":" + finalValue + "s:" + iconStartIndex + "e:" + iconEndIndex);
                            }
                            infoView.setText(spannableString, TextView.BufferType.SPANNABLE);
                        } else {
                            infoView.setText(s, TextView.BufferType.NORMAL);
                        }
                        infoView.setVisibility(View.VISIBLE);
                    }

                    // Today and yesterday show a word plus the time, and the whole string is
                    // lowercased, so "Today 2:05 PM" becomes "today 2:05 pm". Older messages use
                    // the date formatter, and a null timestamp gives an empty label.
                    if (CursorQuery.toZonedDateTime(msgItem.createdAt).toLocalDate().isEqual(LocalDate.now())) {
                        dateView.setText((context.getString(R.string.Today) + " " + dateTimeformatter.format(CursorQuery.toZonedDateTime(msgItem.createdAt))).toLowerCase());
                    } else if (CursorQuery.isYesterday(msgItem.createdAt)) {
                        dateView.setText((context.getString(R.string.Yesterday) + " " + dateTimeformatter.format(CursorQuery.toZonedDateTime(msgItem.createdAt))).toLowerCase());
                    } else {
                        if (msgItem.createdAt != null)
                            dateView.setText(dateformatter.format(ZonedDateTime.ofInstant(msgItem.createdAt.toInstant(), ZoneId.systemDefault())));
                        else dateView.setText("");
                    }

                    guideHolder.deleteButton.setVisibility(deleteBtn ? View.VISIBLE : View.GONE);
                    // Binding an unread message marks it read, so a row shown on screen counts as
                    // read.
                    if (!msgItem.read) {
                        GuideHelpers.markMessageRead(msgItem.getDocumentSnapshotId());
                    }
                }
                break;
            }

            default:
                // Placeholder "more" rows have no item to bind.
                if (getItemViewType(i) != 10)
                    ((GuideCardHolder) viewHolder).bindItem((ActivityItem) getItem(i));
        }
    }
}

/*
 * Shows the flights of FlightInvitationDialog as list rows, each backed by a SolvoVia in items.
 * getItemViewType sends the reserved id to the footer layout and everything else to the flight
 * layout (type 1001). onCreateViewHolder and onBindViewHolder follow that split, and only flight
 * rows are bound. Binding fills a FlightHolder's texts, logo, times and jet-lag count, then diffs
 * the flight's invitees into the holder's PersonAdapter. toJson writes every non-footer flight
 * keyed by its id. This class never edits items itself; the dialog and PersonHolder replace the
 * whole list and dispatch a diff.
 */
package app.solvovia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.util2.AppUtils;

import app.helpers.AppHelper;

import app.events.ImageLoader;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.flight.alert.SolvoVia;

import app.poi3.ListDiffCallback;

import timeutil.TimeUtils;

import list.RowViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedList;

public final class FlightInvitationAdapter extends RecyclerView.Adapter {
    public final FlightInvitationDialog fragment;
    /**
     * May be null, which getItemCount treats as an empty list. Replaced with edited copies by
     * FlightInvitationDialog and PersonHolder.
     */
    public ArrayList items;

    public FlightInvitationAdapter(FlightInvitationDialog flightInvitationDialog, ArrayList arrayList) {
        this.fragment = flightInvitationDialog;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final long getItemId(int i) {
        // When getListItemOrNull yields no item, the id is -1 instead.
        SolvoVia solvoVia = (SolvoVia) AppUtils.getListItemOrNull(i, this.items);
        if (solvoVia != null) {
            return solvoVia.id;
        }
        return -1;
    }

    @Override
    public final int getItemViewType(int i) {
        // The footer row is marked by a reserved item id.
        if (getItemId(i) == -40042523) {
            return -40042523;
        }
        // All other rows use the flight layout, including rows whose item is missing and report id
        // -1.
        return 1001;
    }

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        int itemCount = getItemCount();
        int i = 0;
        while (i < itemCount) {
            SolvoVia solvoVia = (SolvoVia) AppUtils.getListItemOrNull(i, this.items);
            if (solvoVia.id != -40042523) {
                try {
                    // Keys are the id as text, so id 42 becomes "42". If two items share an id,
                    // the later one wins because put replaces the value. A JSONException on one
                    // item is swallowed so the remaining items are still written.
                    jSONObject.put("" + solvoVia.id, solvoVia.toJson());
                } catch (JSONException e) {
                }
            }
            i++;
        }
        return jSONObject;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == -40042523) {
            // Footer rows use a plain RowViewHolder, and onBindViewHolder never binds them.
            return new RowViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.flight_alert_invitation_top_footer_holder));
        }
        return new FlightHolder(this, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.flight_alert_invitation_holder));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        // Footer rows skip binding entirely.
        if (itemViewType == 1001) {
            FlightHolder flightHolder = (FlightHolder) viewHolder;
            SolvoVia solvoVia = (SolvoVia) AppUtils.getListItemOrNull(i, this.items);
            TextView textView = flightHolder.dateTV;
            TextView textView2 = flightHolder.departureTV;
            TextView textView3 = flightHolder.arrivalTV;
            TextView textView4 = flightHolder.subjectIcon;
            TextView textView5 = flightHolder.transportNumberTV;
            TextView textView6 = flightHolder.transportDurationTV;
            TextView textView7 = flightHolder.durationTitleTV;
            TextView textView8 = flightHolder.jetLagCountTV;
            TextView textView9 = flightHolder.timeArrivalTV;
            TextView textView10 = flightHolder.timeDepartureTV;
            ImageViewWithCallBack imageViewWithCallBack = flightHolder.headerLogo;
            FlightInvitationAdapter flightInvitationAdapter = flightHolder.adapter;
            // Stored so that the add-person click knows which flight this row shows.
            flightHolder.parentPosition = i;
            FlightHolder.class.toString();
            View view = flightHolder.itemView;
            Context context = view.getContext();
            textView2.setVisibility(0);
            String str = solvoVia.logoUrl;
            OffsetDateTime offsetDateTime = solvoVia.arrivalTime;
            String str2 = solvoVia.duration;
            String str3 = solvoVia.transportNumber;
            // A logo is loaded only for an http URL. Its cache name is a fixed prefix plus the
            // lower-cased file name; if getFileNameFromUrl returns "Air.PNG", the name is
            // "picture_company_logo_img_air.png".
            if (AppUtils.isHttpUrl(str)) {
                String str4 = "picture_company_logo_img_" + AppUtils.getFileNameFromUrl(solvoVia.logoUrl).toLowerCase();
                imageViewWithCallBack.setVisibility(0);
                ImageLoader.loadFromUrl(str4, solvoVia.logoUrl, StoragePaths.getInstance(context).graphicsDir(), imageViewWithCallBack);
            } else {
                // Without a usable URL the logo is hidden and the placeholder is shown.
                imageViewWithCallBack.setVisibility(8);
                flightHolder.placeholderView.setVisibility(0);
            }
            if (AppUtils.isBlank(str3)) {
                textView5.setVisibility(8);
            } else {
                textView5.setText(str3);
                textView5.setVisibility(0);
            }
            textView2.setText(AppUtils.nonNullOr(solvoVia.departureCity, ""));
            textView3.setText(AppUtils.nonNullOr(solvoVia.arrivalCity, ""));
            flightHolder.codeDepartureTitleTV.setText(AppUtils.nonNullOr(solvoVia.departureCode, ""));
            flightHolder.codeArrivalTitleTV.setText(AppUtils.nonNullOr(solvoVia.arrivalCode, ""));
            // All optional fields are hidden first so a recycled holder cannot keep values from
            // the flight it showed before. Each field is shown again only when its data is
            // present.
            textView8.setVisibility(8);
            textView10.setVisibility(8);
            textView9.setVisibility(8);
            textView6.setVisibility(8);
            textView7.setVisibility(8);
            if (!AppUtils.isBlank(str2)) {
                textView6.setText(str2);
                textView7.setVisibility(0);
                textView6.setVisibility(0);
            }
            // The jet-lag count appears only when the flag is set and the day difference is not 0.
            // Any other difference is cast to int and formatted with its sign by
            // formatSignedCount.
            if (solvoVia.hasJetLag) {
                long daysBetween = TimeUtils.daysBetween(offsetDateTime, solvoVia.departureTime);
                if (((int) daysBetween) != 0) {
                    textView8.setText(AppUtils.formatSignedCount((int) daysBetween, context));
                    textView8.setVisibility(0);
                }
            }
            textView9.setVisibility(0);
            // The arrival span is built from the start and end strings, parsed separately. The
            // departure span below uses the same flags and the same 14 and 10 arguments.
            OffsetDateTime parseOffsetDateTime = AppHelper.parseOffsetDateTime(solvoVia.arrivalTimeStart);
            OffsetDateTime parseOffsetDateTime2 = AppHelper.parseOffsetDateTime(solvoVia.arrivalTimeEnd);
            boolean z = solvoVia.startDateOnly;
            boolean z2 = solvoVia.endDateOnly;
            FlightInvitationDialog flightInvitationDialog = flightInvitationAdapter.fragment;
            textView9.setText(AppUtils.buildTimeSpan(parseOffsetDateTime, parseOffsetDateTime2, z, z2, true, 14, 10, flightInvitationDialog.getContext()));
            textView10.setVisibility(0);
            textView10.setText(AppUtils.buildTimeSpan(AppHelper.parseOffsetDateTime(solvoVia.departureTimeStart), AppHelper.parseOffsetDateTime(solvoVia.departureTimeEnd), solvoVia.startDateOnly, solvoVia.endDateOnly, true, 14, 10, flightInvitationDialog.getContext()));
            // The date line formats arrivalTime with the formatter that the dialog creates in
            // onCreate.
            textView.setText(flightInvitationDialog.dateFormatter.format(offsetDateTime));
            // Every flight row gets the "Plane" icon.
            textView4.setText(AppUtils.getTransportIcon("Plane"));
            PersonAdapter personAdapter = flightHolder.personAdapter;
            LinkedList linkedList = solvoVia.invitees;
            // Tells the nested adapter which flight it belongs to. PersonHolder reads it to remove
            // an invitee from the right flight.
            personAdapter.selectedPosition = i;
            LinkedList linkedList2 = personAdapter.items;
            ListDiffCallback listDiffCallback = new ListDiffCallback();
            listDiffCallback.newList = linkedList;
            listDiffCallback.oldList = linkedList2;
            // The diff runs from the old list to the new one before items is swapped. Dispatching
            // it then updates only the person rows that changed.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(listDiffCallback);
            personAdapter.items = linkedList;
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(personAdapter));
            // Adding people is disabled while the dialog is in edit mode.
            flightHolder.addPersonButton.setEnabled(!flightInvitationDialog.editMode);
        }
    }
}

/*
 * Serves as the base for itinerary rows that show a circular download progress view. It holds
 * per-row fields that binders fill and wires the progress view to ActionClickListener action 7
 * with the shared callbacks. bindProgress decides how the progress view looks from the status
 * code, the stored progressPercent and the persistent flag. Subclasses report through
 * isCollapsible whether their row can collapse.
 */
package app.itinerary.holder;

import android.view.View;

import app.itinerary.ui.ActionClickListener;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.waiting.CircularDownloadProgressView;
import guides.items.BaseItemHolder;

public abstract class BaseDownloadHolder extends BaseItemHolder {
    public int progressPercent;
    public int statusCode;
    public String statusMessage;
    public int type;
    public String statusTitle;
    /** The row's entry as the trip list binds it. */
    public String sku;
    public String guideName;
    public int sortOrder;
    public int dayNumber;
    public int index;
    public int status;
    public long priority;
    public int mode;
    public int kind;
    /** The row's item and its id, for the click listeners; the bind method of each row sets them. */
    public Object item;
    public int itemId;

    public final CircularDownloadProgressView progressView;
    public final TripEntryCallbacks itemCallbacks;

    public BaseDownloadHolder(View view, TripEntryCallbacks callbacks) {
        super(view);
        this.progressView = view.findViewById(R.id.circularDownloadProgressView);
        this.progressView.setOnClickListener(new ActionClickListener(this, callbacks, 7));
        this.itemCallbacks = callbacks;
    }



    public abstract boolean isCollapsible();

    /**
     * Checks run in this order. The persistent flag hides the view first. Then type 144, a blank
     * message, progress at 100 or more, or statusTitle 10 hide it. After that, statusTitle 4 shows
     * the percent, 2 shows paused, and any other value shows idle. For example, progressPercent 40
     * with statusTitle 4, type 0 and a non-blank message shows 40.
     */
    public final void bindProgress(int type, int statusCode, int statusTitle, String statusMessage, boolean persistent) {
        // These are stored before any early return, so they are kept even when the view ends up
        // hidden.
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;

        CircularDownloadProgressView progressView = this.progressView;
        if (persistent) {
            progressView.setVisibility(View.INVISIBLE);
            return;
        }

        if (type == 144 || AppUtils.isBlank(statusMessage) || progressPercent >= 100 || statusTitle == 10) {
            // Destination rows keep the view's space with INVISIBLE, while other rows drop it with
            // GONE.
            progressView.setVisibility(this instanceof DestinationHolder ? View.INVISIBLE : View.GONE);
            return;
        }


        if (statusTitle == 4) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgressValue(progressPercent);
            return;
        }
        if (statusTitle == 2) {
            progressView.showPaused();
            return;
        }
        progressView.showIdle();
    }

    /** The trip list's name for bindProgress. */
    public final void bindHeader(int type, int statusCode, int statusTitle, String statusMessage, boolean persistent) {
        bindProgress(type, statusCode, statusTitle, statusMessage, persistent);
    }
}

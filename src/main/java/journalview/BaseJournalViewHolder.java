/*
 * Binds the parts every journal row shares: the creator line, the sync icons, the date and the
 * dimmed state. It also copies the entry's ids and flags into public fields, which subclasses and
 * click listeners read later. The constructor looks up the views once and reads the colours and a
 * preference value. bind copies the entry fields first, because canShowShare reads them.
 * Subclasses call super.bind before their own work and reuse canShowShare to decide the delete,
 * share and image-dimming state.
 */
package journalview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import compat.ColorCompat;
import journal2.JournalEntry;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.cosmos.util.RecyclerSetup;

public abstract class BaseJournalViewHolder extends RecyclerView.ViewHolder {

    public final View journalParentView;
    public final TextView iconCreatorView;
    public final TextView creatorNameView;
    public final TextView dateView;

    public final TextView iconSyncView;
    public final TextView iconSyncNotSharedView;

    /**
     * Overwritten on every bind. Click listeners read localId and entryType at click time, so they
     * always see the most recent entry bound to this recycled holder.
     */
    public String localId;
    public int creatorId;
    public boolean isShared;
    public int entryType;

    public int shareId;
    /**
     * Read once in the constructor from UserPreferences.getShareId. canShowShare compares it with
     * creatorId.
     */
    public final int screenWidth;
    public final int mainColor;
    public final int ultraLightGreyColor;
    public final View userCreatorLayout;

    public BaseJournalViewHolder(View itemView) {
        super(itemView);
        journalParentView = itemView.findViewById(R.id.journalParentCV);
        screenWidth = UserPreferences.getShareId(itemView.getContext());
        creatorNameView = itemView.findViewById(R.id.creatorNameTV);
        iconCreatorView = itemView.findViewById(R.id.iconCreatorTV);
        iconSyncView = itemView.findViewById(R.id.iconSyncTV);
        iconSyncNotSharedView = itemView.findViewById(R.id.iconSyncNotSharedTV);
        mainColor = ColorCompat.getColor(itemView.getContext(), R.color.mainColor);
        ultraLightGreyColor = ColorCompat.getColor(itemView.getContext(), R.color.ultraLightGreyColor);
        userCreatorLayout = itemView.findViewById(R.id.userCreatorCL);
        dateView = itemView.findViewById(R.id.dateTV);
    }

    /**
     * Returns false only when the entry is shared, has a shareId of at least 1, and either the
     * preference value is not positive or it differs from creatorId. For example, isShared true,
     * shareId 5, screenWidth 7 and creatorId 3 gives false, while creatorId 7 gives true. If
     * isShared is false, the result is always true.
     */
    public final boolean canShowShare() {
        return !(isShared && shareId >= 1 && (screenWidth <= 0 || creatorId != screenWidth));
    }

    public void bind(JournalEntry element) {
        entryType = element.poiPk;
        String date = element.timeText;
        this.localId = element.idLocal;
        this.creatorId = element.creatorId;
        this.isShared = element.editable;
        this.shareId = element.idShare;

        // The row is dimmed only for entries that have audio and fail canShowShare.
        boolean isHidden = element.hasAudio && !canShowShare();
        RecyclerSetup.setDimmed(journalParentView, isHidden);
        /* set user info */
        if (iconCreatorView != null && creatorNameView != null && userCreatorLayout != null) {
            // The creator name shows only for shared entries with a non-blank name. Every other
            // case hides all three creator views.
            if (!AppUtils.isBlank(element.creatorName) && isShared) {
                userCreatorLayout.setVisibility(View.VISIBLE);
                iconCreatorView.setVisibility(View.VISIBLE);
                creatorNameView.setVisibility(View.VISIBLE);
                creatorNameView.setText(element.creatorName);
            } else {
                userCreatorLayout.setVisibility(View.GONE);
                iconCreatorView.setVisibility(View.GONE);
                creatorNameView.setVisibility(View.GONE);
            }

            if (isShared) {
                if (iconSyncNotSharedView != null) {
                    iconSyncNotSharedView.setVisibility(View.GONE);
                }

                // The same hide-or-colour rule as the not-shared branch, applied to the other sync
                // icon.
                if (element.hasAudio || !canShowShare()) {
                    iconSyncView.setVisibility(View.GONE);
                } else {
                    // The icon uses mainColor only when the entry has a positive idShare and is
                    // synced. Otherwise it uses the light grey colour.
                    iconSyncView.setTextColor(element.idShare > 0 && element.isSynced ? mainColor : ultraLightGreyColor);
                    iconSyncView.setVisibility(View.VISIBLE);
                }
            } else {
                iconSyncView.setVisibility(View.GONE);

                // The not-shared sync icon may be absent from some layouts, so it is null-checked.
                if (iconSyncNotSharedView != null) {
                    if (element.hasAudio || !canShowShare()) {
                        iconSyncNotSharedView.setVisibility(View.GONE);
                    } else {
                        iconSyncNotSharedView.setTextColor(element.idShare > 0 && element.isSynced ? mainColor : ultraLightGreyColor);
                        iconSyncNotSharedView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (!AppUtils.isBlank(date)) {
            dateView.setText(date);
            dateView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the date's space in the layout, so rows without a date keep the same
            // alignment.
            dateView.setVisibility(View.INVISIBLE);
        }
    }
}

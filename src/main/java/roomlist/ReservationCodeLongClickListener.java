/*
 * On a long press, copies the text currently shown in the holder's reservation code view to the
 * clipboard. It returns true so the view treats the long click as consumed.
 */
package roomlist;

import android.view.View;

import util.AppUtils;
import app.support.WorkerTask;

public final class ReservationCodeLongClickListener implements View.OnLongClickListener {
    public final RoomViewHolder holder;

    public ReservationCodeLongClickListener(final RoomViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View v) {
        AppUtils.copyToClipboard(holder.reservationCode.getText().toString(), new WorkerTask(16), v);
        return true;
    }
}

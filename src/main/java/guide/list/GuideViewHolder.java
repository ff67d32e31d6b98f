/*
 * Holds the views of one message row; the adapter fills alert and documentId when it binds. The
 * row's root must be a WaitingButton, because the constructor casts it. The delete button starts
 * hidden and has its own ClickActionHandler; the adapter shows it while editing.
 */
package guide.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import alerts.AlertMessage;
import app.dialog.ClickActionHandler;
import app.dispatch.DispatchHolder;
import app.notification.dialog.DialogHolder;

public final class GuideViewHolder extends RecyclerView.ViewHolder {
    public AlertMessage alert;
    public String documentId;
    public final TextView messageText, infoText, dateText, iconText;
    public final View deleteButton;

    public GuideViewHolder(View v, DialogHolder dialogHolder) {
        super(v);

        WaitingButton button = (WaitingButton) v;
        button.setHideOnSearch(false);
        button.setWaitingTask(new DispatchHolder(this, dialogHolder, false, 12));

        this.messageText = v.findViewById(R.id.msg_txt_tv);
        this.dateText = v.findViewById(R.id.dateMsg);
        this.iconText = v.findViewById(R.id.defaultIcon);
        this.deleteButton = v.findViewById(R.id.deleteBtn);
        this.infoText = v.findViewById(R.id.infoMsgTV);

        this.deleteButton.setOnClickListener(new ClickActionHandler(this, 1));
        this.deleteButton.setVisibility(View.GONE);
    }
}

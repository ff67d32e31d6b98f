/*
 * Binds one row of the document list. The constructor finds every required child view and stores
 * them in a UrlBuilder. It then reads the current user's share id and attaches waiting tasks to
 * the row, the download button and the delete button, each given this holder and the owning
 * DocumentListFragment. bindDocument fills the name and description from a TravelDocument and sets
 * which buttons show, based on the offline flag, the creator and the id.
 */
package app.document;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.adapter2.BaseViewHolder;
import app.binding.UrlBuilder;
import app.dialog.GenericCallbackAdapter;
import app.dispatch.TaskHolder;
import app.itinerary.action.ActionHandler;
import app.poi3.TravelDocument;
import ui.list.Identifiable;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.waiting.DeleteTaskFactory;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.CircleIconTextView;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;

public final class DocumentViewHolder extends BaseViewHolder {

    public final UrlBuilder bindings;
    public final int        currentUserId;

    public DocumentViewHolder(DocumentListFragment fragment, View itemView) {
        super(itemView);

        // id is reassigned before each lookup so the exception at the end names the view that was
        // missing.
        int id = R.id.deleteBtn;
        View deleteBtn0 = d_2.findChildViewById(itemView, id);
        if (deleteBtn0 != null) {
            CircleIconTextView deleteBtn = (CircleIconTextView) deleteBtn0;
            // The delete icon is wrapped here, and bindDocument unwraps it through the adapter's
            // target field.
            GenericCallbackAdapter _deleteBtn = new GenericCallbackAdapter(deleteBtn, 4);

            id = R.id.descriptionTV;
            TextViewStyleBase descriptionView = (TextViewStyleBase) d_2.findChildViewById(itemView, id);
            if (descriptionView != null) {

                id = R.id.downloadBtn;
                IconTextView _downloadBtn0 = (IconTextView) d_2.findChildViewById(itemView, id);
                if (_downloadBtn0 != null) {

                    id = R.id.mainLL;
                    LinearLayout _mainLL0 = (LinearLayout) d_2.findChildViewById(itemView, id);
                    if (_mainLL0 != null) {

                        id = R.id.nameTV;
                        TextViewStyleBase nameView = (TextViewStyleBase) d_2.findChildViewById(itemView, id);
                        if (nameView != null) {
                            // The row root itself must be a WaitingButton, or this cast throws
                            // ClassCastException.
                            WaitingButton itemRoot = (WaitingButton) itemView;

                            id = R.id.openTV;
                            TextViewStyleBase _openView = (TextViewStyleBase) d_2.findChildViewById(itemView, id);
                            if (_openView != null) {

                                id = R.id.waitingDeleteBtn;
                                WaitingButton _deleteBtn0 = (WaitingButton) d_2.findChildViewById(itemView, id);
                                if (_deleteBtn0 != null) {

                                    id = R.id.waitingDownloadBtn;
                                    WaitingButton downloadBtn = (WaitingButton) d_2.findChildViewById(itemView, id);
                                    if (downloadBtn != null) {

                                        UrlBuilder b          = new UrlBuilder();
                                        b.deleteBtn = _deleteBtn;
                                        b.descriptionView = descriptionView;
                                        b.nameView = nameView;
                                        b.openView = _openView;
                                        b.waitingDeleteBtn = _deleteBtn0;
                                        b.waitingDownloadBtn = downloadBtn;
                                        bindings = b;

                                        Context context = itemView.getContext();
                                        currentUserId = UserPreferences.getShareId(context);
                                        itemRoot.setWaitingTask(new ActionHandler(this, context, fragment, 7));
                                        downloadBtn.setWaitingTask(new DeleteTaskFactory(this, fragment, itemView, 24));
                                        // With auto end loading off for delete, bindDocument's
                                        // stopLoading call is what resets this button on each
                                        // bind.
                                        _deleteBtn0.setAutoEndLoading(false);
                                        _deleteBtn0.setWaitingTask(new TaskHolder(this, fragment, context, false, 22));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the message carries the resource name of the
        // last id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
    }

    @Override
    public final void setItem(Identifiable i) {
        bindDocument((TravelDocument) i);
    }

    /**
     * Sets every view state on each bind, so a recycled row keeps nothing from its previous item.
     */
    public final void bindDocument(TravelDocument item) {
        this.item = item;
        UrlBuilder        bindings    = this.bindings;
        final WaitingButton deleteB  = (WaitingButton) bindings.waitingDeleteBtn;
        final CircleIconTextView deleteButton = (CircleIconTextView) ((GenericCallbackAdapter) bindings.deleteBtn).target;
        final TextViewStyleBase title      = (TextViewStyleBase) bindings.nameView;
        final TextViewStyleBase message    = (TextViewStyleBase) bindings.descriptionView;
        final View       share      = (WaitingButton) bindings.waitingDownloadBtn;
        final View       delete     = (WaitingButton) bindings.waitingDeleteBtn;
        final TextViewStyleBase action1 = (TextViewStyleBase) bindings.openView;
        // These two calls clear loading and disabled state that a recycled row may carry from an
        // earlier delete.
        deleteB.stopLoading();
        deleteButton.setEnabled(true);
        AppUtils.setText(title, item.fileName);
        AppUtils.setText(message, item.description);
        // In the value below, 0 and 8 match View.VISIBLE and View.GONE. Example: currentUserId 5,
        // creatorId 5 and id 12 give 0. An id of 0, a creatorId of 7 or a currentUserId of 0 each
        // give 8.
        final int _userId = currentUserId;
        // refuse to show delete button before user ID is set.
        final int _userId0 = (_userId > 0 && item.creatorId == _userId) ? (item.id > 0 ? 0 : 8) : 8;
        ((WaitingButton) delete).setVisibility(item.offline && _userId0 == 0 ? View.VISIBLE : View.GONE);
        // Open and download mirror delete: they show only for items that are not offline, so an
        // offline row shows at most the delete button.
        action1.setVisibility(item.offline ? View.GONE : View.VISIBLE);
        ((WaitingButton) share).setVisibility(item.offline ? View.GONE : View.VISIBLE);
    }
}

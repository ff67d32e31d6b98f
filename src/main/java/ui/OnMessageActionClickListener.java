/*
 * Handles taps on a chat image bubble (actionType 0) and on its like icon (any other actionType),
 * taking the message from holder.item at click time. Image taps open a full-screen dialog paging
 * through the owner's current message list: GalleryPagerHost for kind 0 and ImageShareFactory for
 * every other kind. Like taps do nothing for kind 0 and otherwise go to
 * ChatThread2.updateLikesCount.
 */
package ui;


import app.dialogs3.ActionDialogFragment;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.chat.Conversation;
import app.chat3.ChatDialogFragment;
import app.chat3.PictureDeleter;
import photos.GalleryPagerHost;
import app.chat2.ChatThread2;
import app.chat4.ConversationDialog;
import app.share3.ImageShareFactory;
import util.AppUtils;

import java.util.ArrayList;

public final class OnMessageActionClickListener implements View.OnClickListener {

	public final ChatBubbleViewHolder holder;

	public final PictureDeleter selection;

	public final int actionType;

	public OnMessageActionClickListener(ChatBubbleViewHolder holder, PictureDeleter selection, int actionType) {
		this.actionType = actionType;
		this.holder = holder;
		this.selection = selection;
	}

	@Override
	public final void onClick(View v) {
		switch (actionType) {
			case 0: {
				Conversation item = (Conversation) holder.item;
				// Kind 0 requires a ChatDialogFragment owner and any other kind a ConversationDialog.
				// A mismatch throws ClassCastException.
				switch (selection.kind) {
					case 0: {
						ChatDialogFragment fragment = (ChatDialogFragment) selection.owner;
						int userId = fragment.creatorId;
						int groupId = fragment.groupId;
						String selectedKey = item.key;
						// The new ArrayList is a separate copy of the adapter's current list, so
						// later list changes don't alter what the dialog receives.
						ArrayList list = new ArrayList<>(fragment.adapter.differ.getCurrentList());
						FragmentManager fragmentManager = fragment.getChildFragmentManager();
						// Any fragment under the class-name tag is removed first, and the new
						// dialog is then shown under that same tag.
						ActionDialogFragment.removeFragmentByTag(fragmentManager, GalleryPagerHost.class.toString());
						GalleryPagerHost dialog = new GalleryPagerHost();
						dialog.setStyle(1,
							R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
						Bundle bundle = new Bundle();
						// Arguments are the tapped message key, the creator and group ids, and the
						// copied list under KY_DATA.
						bundle.putString("current_selection", selectedKey);
						bundle.putInt("userId", userId);
						bundle.putInt("groupId", groupId);
						bundle.putParcelableArrayList("KY_DATA", list);
						dialog.setArguments(bundle);
						dialog.show(fragmentManager, GalleryPagerHost.class.toString());
						break;
					}
					default: {
						ConversationDialog fragment = (ConversationDialog) selection.owner;
						// travelId is held as a String on the fragment and parsed to an int here.
						int travelId = AppUtils.parseInt(fragment.travelId);
						String selectedKey = item.key;
						ArrayList list = new ArrayList<>(fragment.adapter.differ.getCurrentList());
						FragmentManager fragmentManager = fragment.getChildFragmentManager();
						ActionDialogFragment.removeFragmentByTag(fragmentManager, ImageShareFactory.class.toString());
						ImageShareFactory dialog = new ImageShareFactory();
						dialog.setStyle(1,
							R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
						Bundle bundle = new Bundle();
						bundle.putString("current_selection", selectedKey);
						bundle.putInt("travelId", travelId);
						bundle.putParcelableArrayList("KY_DATA", list);
						dialog.setArguments(bundle);
						dialog.show(fragmentManager, ImageShareFactory.class.toString());
						break;
					}
				}
				break;
			}
			default: {
				Conversation item = (Conversation) holder.item;
				switch (selection.kind) {
					case 0:
						// Kind 0 ignores like taps.
						break;
					default: {
						// isRead is passed as the liked flag, along with the fragment's thread id,
						// the message key and the fragment's user id.
						boolean liked = item.isRead;
						ConversationDialog fragment = (ConversationDialog) selection.owner;
						ChatThread2.updateLikesCount(liked, fragment.threadId, item.key, fragment.userId);
						break;
					}
				}
				break;
			}
		}
	}
}

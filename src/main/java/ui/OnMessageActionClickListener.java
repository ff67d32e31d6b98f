package ui;


import app.dialogs3.ActionDialogFragment;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.chat.Conversation;
import groupchat.GroupChatFragment;
import app.chat3.PictureDeleter;
import groupphotos.GroupPhotosDialog;
import likes.LikesUpdater;
import tripchat.TripChatFragment;
import tripphotos.TripPhotosDialog;
import util.AppUtils;

import java.util.ArrayList;

/**
 * Single listener for both bubble actions: actionType 0 opens the photo viewer, and any other
 * value handles a like tap.
 */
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
				// Kind 0 requires a GroupChatFragment host and any other kind a TripChatFragment.
				// A mismatch throws ClassCastException.
				switch (selection.kind) {
					case 0: {
						GroupChatFragment fragment = (GroupChatFragment) selection.host;
						int userId = fragment.userId;
						int groupId = fragment.groupId;
						String selectedKey = item.key;
						// The dialog receives a copy of the adapter's list, so later adapter
						// changes do not alter the dialog's list.
						ArrayList list = new ArrayList<>(fragment.adapter.dataSet.items);
						FragmentManager fragmentManager = fragment.getChildFragmentManager();
						// Any viewer already shown under this tag is dismissed first, so only one
						// stays open.
						ActionDialogFragment.dismissExisting(fragmentManager, GroupPhotosDialog.class.toString());
						GroupPhotosDialog dialog = new GroupPhotosDialog();
						dialog.setStyle(1,
							R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
						Bundle bundle = new Bundle();
						bundle.putString("current_selection", selectedKey);
						bundle.putInt("userId", userId);
						bundle.putInt("groupId", groupId);
						bundle.putParcelableArrayList("KY_DATA", list);
						dialog.setArguments(bundle);
						dialog.show(fragmentManager, GroupPhotosDialog.class.toString());
						break;
					}
					default: {
						TripChatFragment fragment = (TripChatFragment) selection.host;
						// travelId is stored as a string and parsed here before going into the
						// arguments.
						int travelId = AppUtils.parseInt(fragment.travelId);
						String selectedKey = item.key;
						ArrayList list = new ArrayList<>(fragment.adapter.dataSet.items);
						FragmentManager fragmentManager = fragment.getChildFragmentManager();
						ActionDialogFragment.dismissExisting(fragmentManager, TripPhotosDialog.class.toString());
						TripPhotosDialog dialog = new TripPhotosDialog();
						dialog.setStyle(1,
							R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
						Bundle bundle = new Bundle();
						bundle.putString("current_selection", selectedKey);
						bundle.putInt("travelId", travelId);
						bundle.putParcelableArrayList("KY_DATA", list);
						dialog.setArguments(bundle);
						dialog.show(fragmentManager, TripPhotosDialog.class.toString());
						break;
					}
				}
				break;
			}
			default: {
				Conversation item = (Conversation) holder.item;
				switch (selection.kind) {
					// Like taps do nothing in group chats (kind 0).
					case 0:
						break;
					default: {
						// isRead is passed as the current liked state for the toggle.
						boolean liked = item.isRead;
						TripChatFragment fragment = (TripChatFragment) selection.host;
						LikesUpdater.updateLikesCount(liked, fragment.repository, item.key, fragment.userId);
						break;
					}
				}
				break;
			}
		}
	}
}

package app.chat.contacts;

import chat.ChatListFragment;

/**
 * The trip's chat contacts: the chat list screen, with the id of the trip whose walls and members
 * it shows (set by BackgroundTask kind 10, read when a contact is opened).
 */
public class TravelContactsDialog extends ChatListFragment {
    public String travelId;
}

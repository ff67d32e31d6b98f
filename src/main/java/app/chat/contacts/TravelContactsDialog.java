package app.chat.contacts;

import app.dialogs3.ActionDialogFragment;
import app.wall.WallListViewModel;

public class TravelContactsDialog extends ActionDialogFragment {
    public Object adapter;
    public WallListViewModel contactsRepo;
    public Object travelId;
}

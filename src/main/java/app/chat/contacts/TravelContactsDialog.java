package app.chat.contacts;

import app.wall.WallListViewModel;

public class TravelContactsDialog {
    public Object adapter;
    public WallListViewModel contactsRepo;
    public Object travelId;
}

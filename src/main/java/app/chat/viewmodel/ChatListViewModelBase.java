package app.chat.viewmodel;

public class ChatListViewModelBase {
}

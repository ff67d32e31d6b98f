package app.chat.viewmodel;

public class ListLoadViewModel {
}

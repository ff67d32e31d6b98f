package app.chat.viewmodel;

public class AppViewModel {
}

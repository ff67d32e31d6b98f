package app.chat.viewmodel;

public class ApplicationViewModelFactory {
}

package app.chat.contacts;

public class ScrollUpdateTask {
}

package app.chat2;

public class ConversationThread {
}

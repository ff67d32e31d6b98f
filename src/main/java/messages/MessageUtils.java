package messages;

public class MessageUtils {
}

package session;

public class CardHelper {
}

package card;

public class CardHelper {
}

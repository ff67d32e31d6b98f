package cards;

public class CardHelper {
}

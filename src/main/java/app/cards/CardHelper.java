package app.cards;

public class CardHelper {

}

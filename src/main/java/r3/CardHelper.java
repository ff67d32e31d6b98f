package r3;

public class CardHelper {
}

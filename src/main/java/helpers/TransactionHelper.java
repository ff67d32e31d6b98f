package helpers;

public class TransactionHelper {
}

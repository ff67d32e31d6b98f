package app.currency;

public class CurrencyItem {
}

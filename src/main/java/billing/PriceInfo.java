package billing;

/**
 * Price of an in-app product, handed to {@code BaseInAppActivity.onPriceChange}.
 */
public class PriceInfo {
}

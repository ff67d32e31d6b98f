package app.cosmos.util;

public class PaymentModeQueries {
}

package app.payment;

public class PaymentModes {
}

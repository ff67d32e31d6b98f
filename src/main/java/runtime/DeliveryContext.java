package runtime;

public class DeliveryContext {
}

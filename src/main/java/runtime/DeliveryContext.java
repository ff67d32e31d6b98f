package runtime;

import binding.DeleteTaskFactory;
public class DeliveryContext {
    public static DeleteTaskFactory builder() {
        return null;
    }
}

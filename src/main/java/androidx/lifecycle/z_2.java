package androidx.lifecycle;

/**
 * ServiceLifecycleDispatcher under its short name: the lifecycle of a service.
 */
public class z_2 extends ServiceLifecycleDispatcher {
    public z_2(LifecycleOwner provider) {
        super(provider);
    }
}

package support;

public class DeferredAction {
}

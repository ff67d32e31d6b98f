package processing;

public class DeferredSurface {
}

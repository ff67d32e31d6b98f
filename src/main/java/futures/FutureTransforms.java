package futures;

public class FutureTransforms {
}

package futures;

public class FutureChains {
}

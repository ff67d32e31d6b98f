package g0;

public class FutureChains {
}

package pooling;

/** An object kept in a pool; its verifier records whether it is back in the pool. */
public interface Poolable {

    Verifier getVerifier();

    /** Whether the pooled object has been handed back. */
    final class Verifier {
        public volatile boolean released;
    }
}

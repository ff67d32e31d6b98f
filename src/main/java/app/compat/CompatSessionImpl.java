package app.compat;

/** The platform side of a compat media session, with its token. */
public class CompatSessionImpl {
    public final Token compatToken = new Token();

    /** A compat session token; inner is the platform MediaSession.Token. */
    public static class Token {
        public Object inner;
    }
}

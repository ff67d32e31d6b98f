package router;

/** Routes results to the view of its holder. */
public class ResultRouter {
    /** What a router is held by: the view its results go to. */
    public static class Holder {
        public Object view;
    }

    public Holder holder;
}

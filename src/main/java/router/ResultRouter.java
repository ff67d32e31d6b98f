package router;

public class ResultRouter {
    public Object holder;
}

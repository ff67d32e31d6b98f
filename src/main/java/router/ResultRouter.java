package router;

public class ResultRouter {
}

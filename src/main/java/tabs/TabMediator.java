package tabs;

public class TabMediator {
    public Object attach() {
        return null;
    }

    public Object detach() {
        return null;
    }
}

package tabs;

public class TabMediator {
}

package tabs;

public class TabsMediator {
}

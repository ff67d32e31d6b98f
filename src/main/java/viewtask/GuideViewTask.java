package viewtask;

public class GuideViewTask {
}

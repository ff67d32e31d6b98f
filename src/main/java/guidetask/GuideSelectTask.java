package guidetask;

public class GuideSelectTask {
}

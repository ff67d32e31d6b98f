package guides;

public class GuideRef {
}

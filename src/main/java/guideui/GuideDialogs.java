package guideui;

public class GuideDialogs {
}

package app.guidetoggle;

public class GuideTask {
}

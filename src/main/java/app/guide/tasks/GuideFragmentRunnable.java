package app.guide.tasks;

public class GuideFragmentRunnable {
}

package guide;

public class GuideViewModel {
}

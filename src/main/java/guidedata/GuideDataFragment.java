package guidedata;

public class GuideDataFragment {
}

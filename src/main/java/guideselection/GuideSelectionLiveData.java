package guideselection;

public class GuideSelectionLiveData {
}

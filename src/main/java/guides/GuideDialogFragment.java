package guides;

public class GuideDialogFragment {
}

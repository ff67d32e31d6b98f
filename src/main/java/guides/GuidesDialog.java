package guides;

public class GuidesDialog {
}

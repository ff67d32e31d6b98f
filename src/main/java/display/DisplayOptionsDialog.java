package display;

public class DisplayOptionsDialog {
}

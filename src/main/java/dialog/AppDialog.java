package dialog;

public class AppDialog {
}

package app.info;

public class JsonDialogFragment {
}

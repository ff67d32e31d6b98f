package app.text;

public class EditTextWatcher {
}

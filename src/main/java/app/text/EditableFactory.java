package app.text;

public class EditableFactory {
}

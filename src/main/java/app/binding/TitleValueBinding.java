package app.binding;

public class TitleValueBinding {
}

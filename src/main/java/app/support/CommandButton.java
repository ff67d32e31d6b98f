package app.support;

public class CommandButton {
}

package app.common;

public class UiActions {
}

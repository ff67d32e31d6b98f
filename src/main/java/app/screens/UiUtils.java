package app.screens;

public class UiUtils {
}

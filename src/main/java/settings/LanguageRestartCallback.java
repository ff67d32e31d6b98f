package settings;

public class LanguageRestartCallback {
}

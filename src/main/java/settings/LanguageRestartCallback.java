package settings;

public class LanguageRestartCallback {

    public LanguageRestartCallback() {
    }

    public LanguageRestartCallback(Object a0) {
    }

    public LanguageRestartCallback(Object a0, Object a1) {
    }
}

package app.text;

public class TextBuilders {

    public TextBuilders() {
    }

    public static Object startWith(String a0) {
        return null;
    }
}

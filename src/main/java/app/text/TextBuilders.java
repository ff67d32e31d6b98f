package app.text;

public class TextBuilders {

    public TextBuilders() {
    }

    /** A builder that starts with the given text, to append further parts to it. */
    public static StringBuilder startWith(String a0) {
        return new StringBuilder(a0);
    }
}

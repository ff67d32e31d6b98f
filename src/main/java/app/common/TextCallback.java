package app.common;

/** Given a text once it is ready. */
public interface TextCallback {
    void onText(String text);
}

package app.presenters;

/** The row a presenter fills: the formatted detail, or the plain text. */
public interface DetailView {
    void showDetail(CharSequence detail);

    void showText(String text);
}

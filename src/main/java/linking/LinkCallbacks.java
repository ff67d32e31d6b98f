package linking;

/** Opens a link a screen's content asks for, in the app or outside it. */
public interface LinkCallbacks {
    void onOpenLink(String link, boolean external);
}

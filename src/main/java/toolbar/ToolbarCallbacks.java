package toolbar;

/** The toolbar's back button. */
public interface ToolbarCallbacks {
    void backButton();
}

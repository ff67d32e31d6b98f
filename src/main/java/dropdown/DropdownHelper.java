package dropdown;

/** Shows or hides the popup of a dropdown field. */
public class DropdownHelper {
    public boolean popupVisible;

    public void setPopupVisible(boolean visible) {
        popupVisible = visible;
    }
}

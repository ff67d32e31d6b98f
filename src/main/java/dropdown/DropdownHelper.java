package dropdown;

public class DropdownHelper {

    public Object setPopupVisible(Object a0) {
        return null;
    }
}

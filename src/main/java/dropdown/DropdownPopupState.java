package dropdown;

public class DropdownPopupState {
}

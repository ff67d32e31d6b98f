package dropdown;

public class DropdownHelper {
}

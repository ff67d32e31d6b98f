package selection;

public class ListSelectionFragment {
}

package actions;

public class ButtonAction {
}

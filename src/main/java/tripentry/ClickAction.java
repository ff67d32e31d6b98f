package tripentry;

public class ClickAction {

}

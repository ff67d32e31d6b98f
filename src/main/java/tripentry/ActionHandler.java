package tripentry;

public class ActionHandler {

}

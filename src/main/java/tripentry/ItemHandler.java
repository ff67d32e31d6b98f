package tripentry;

public class ItemHandler {

}

package tripentry;

public class EntryAction {

}

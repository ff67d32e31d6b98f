package tripentry;

public class EntryListener {

}

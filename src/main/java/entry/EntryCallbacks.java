package entry;

public class EntryCallbacks {

}
